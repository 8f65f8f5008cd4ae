/*
 * Describes a file queued for upload, deriving its media type from the file extension.
 */
package com.m360.mobile.media.core.entity

data class MediaToUpload(
    val name: String,
    val type: MediaType,
    val filePath: String
) {
    companion object {
        /**
         * The name defaults to the text after the last slash, or the whole path when there is
         * none; e.g. /sdcard/clip.MP4 gives name clip.MP4 and type Video.
         */
        fun fromFile(filePath: String, name: String = filePath.substringAfterLast("/")): MediaToUpload =
                MediaToUpload(
                        name = name,
                        type = MediaType.fromFile(filePath),
                        filePath = filePath
                )
    }
}
