/*
 * Lists media kinds, with helpers grouping video and image kinds and a classifier that maps a file
 * path or extension to a kind.
 */
package com.m360.mobile.media.core.entity

enum class MediaType {
    Dailymotion,
    Youtube,
    Scorm,
    Video,
    Slideshare,
    Vimeo,
    Embed,
    Excel,
    Powerpoint,
    Flash,
    Image,
    Googledoc,
    Googlesheets,
    Googleslides,
    Attachment,
    Pdf,
    Word,
    Cheatsheet,
    StandardLearningContent;

    val isVideo: Boolean
        get() = listOf(Video, Dailymotion, Youtube, Vimeo).contains(this)

    val isVideoOrImage: Boolean
        get() = isVideo || this == Image

    companion object {

        /**
         * Takes the text after the last dot, lowercases it and prefixes a dot; a path with no dot
         * uses the whole path instead.
         */
        fun fromFile(filePath: String): MediaType =
                fromExtension("." + filePath.substringAfterLast(".").lowercase())

        /**
         * Each branch tests whether the extension is a substring of a comma-joined list, in order,
         * so the first matching list wins: .flv reaches Video before Flash, leaving Flash only for
         * .swf.
         */
        fun fromExtension(extension: String): MediaType = when {
            ".bmp,.ico,.jpg,.jpeg,.gif,.png,.heif,.heic".contains(extension) -> Image
            ".ppt,.pptx".contains(extension) -> Powerpoint
            ".xls,.xlsm,.xlsx,.csv".contains(extension) -> Excel
            ".3gp,.avi,.flv,.m2ts,.m4v,.mov,.mkv,.mp4,.mpeg,.mpg,.mts,.vob,.webm,.wmv".contains(extension) -> Video
            ".flv,.swf".contains(extension) -> Flash
            ".pdf".contains(extension) -> Pdf
            ".doc,.docx".contains(extension) -> Word
            else -> Attachment
        }
    }
}
