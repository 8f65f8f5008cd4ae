/*
 * Formats standard-learning-content zip URLs under the API base: one shared player archive, and
 * per-course archives with a language query.
 */
package com.m360.mobile.media.data.api.url

object RusticiMedia {
    fun getPlayerZipFile(apiUrl: String) =
        "$apiUrl/courses/standardLearningContent/player/zip"

    fun getCourseZipFile(apiUrl: String, courseId: String, lang: String) =
        "$apiUrl/courses/$courseId/standardLearningContent/zip?lang=$lang"
}
