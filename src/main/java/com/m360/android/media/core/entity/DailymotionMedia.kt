/*
 * Builds a video thumbnail URL by appending self to a fixed path.
 */
package com.m360.android.media.core.entity

object DailymotionMedia {
	fun getThumbnailUrl(self: String): String =
		"http://www.dailymotion.com/thumbnail/video/$self"
}
