/*
 * Builds a YouTube high-quality thumbnail URL by inserting the given string as the video id.
 */
package com.m360.mobile.media.data.api.url

object YoutubeMedia {
    fun getThumbnailUrl(self: String): String {
        return "https://img.youtube.com/vi/$self/hqdefault.jpg"
    }
}
