/*
 * Fetches course elements from the backend through Service360Interface. Each Retrofit Call goes
 * through executeToResult, and the API entity is then mapped to a core entity. getCourseElement
 * chooses the endpoint from the element type and converts with toCourseElement. getMediaObject
 * calls the media endpoint directly and converts with toMedia, so its result is typed as Media.
 */
package com.m360.android.core.courseelement.data.api

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.correction.toCourseElement
import com.m360.android.core.courseelement.core.entity.correction.toMedia
import com.m360.android.core.courseelement.data.api.entity.ApiCourseElement
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.executeToResult
import javax.inject.Inject
import retrofit2.Call

class CourseElementNetworkDataSource @Inject constructor(
    private val backend: Service360Interface
) {

    /**
     * Uses the same endpoint as the MEDIAS branch below, but converts with toMedia instead of
     * toCourseElement.
     */
    fun getMediaObject(id: String): Result<Media> =
        backend.getMedia(id)
            .executeToResult()
            .map { it.toMedia() }

    fun getCourseElement(
        type: CourseElementType,
        elementId: String,
        courseId: String
    ): Result<CourseElement> {
        return getCourseElementCall(type, elementId, courseId)
            .executeToResult()
            .map { it.toCourseElement() }
    }

    private fun getCourseElementCall(
        type: CourseElementType,
        elementId: String,
        courseId: String
    ): Call<out ApiCourseElement> {
        // This is a when expression with no else, so adding a CourseElementType constant will not
        // compile until a branch is added here.
        return when (type) {
            CourseElementType.SHEETS -> backend.getSheet(elementId, courseId)
            // The media endpoint takes no course id, so courseId is ignored for media.
            CourseElementType.MEDIAS -> backend.getMedia(elementId)
            CourseElementType.QUESTIONS -> backend.getQuestion(elementId, courseId)
            CourseElementType.POLLS -> backend.getPolls(elementId, courseId)
        }
    }
}
