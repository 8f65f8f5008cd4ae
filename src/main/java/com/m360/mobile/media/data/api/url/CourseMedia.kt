/*
 * Builds the course image URL from the course id, requesting a 1080 by 720 rendition.
 */
package com.m360.mobile.media.data.api.url

import com.m360.mobile.id.Id

object CourseMedia {

    fun getImageUrl(
        mediaApiUrl: String,
        courseId: Id<*>,
    ): String {
        return "$mediaApiUrl/medias/course/${courseId.raw}?w=1080&h=720"
    }
}
