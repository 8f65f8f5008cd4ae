/*
 * Builds a Dailymotion thumbnail URL by appending the given video identifier.
 */
package com.m360.mobile.media.data.api.url

object DailymotionMedia {

    fun getThumbnailUrl(
        self: String,
    ): String {
        return "http://www.dailymotion.com/thumbnail/video/$self"
    }
}
