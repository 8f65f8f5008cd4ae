/*
 * Fetches course data from an HTTP API through a shared Ktor client, one suspend call per
 * endpoint, with paths given relative to the client. Every method runs a single request, decodes
 * the response body into the expected type and returns it as Success. Any Throwable from sending,
 * status handling or decoding becomes a Failure instead of propagating, and that includes
 * coroutine cancellation. The class keeps no state between calls, so they need no set order.
 */
package com.m360.mobile.course.data.api

import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class CourseApi(private val client: HttpClient) {

    suspend fun getCourse(
        courseId: Id<ICourse>,
    ): Either<ApiCourse, Throwable> = try {
        // The Id is put into the path through its string form.
        Success(client.get("courses/${courseId}").body<ApiCourse>())
    } catch (throwable: Throwable) {
        Failure(throwable)
    }

    suspend fun checkCourseCanBeOffline(
        courseId: Id<ICourse>,
        language: String,
    ): Either<ApiCourseCanBeOffline, Throwable> = try {
        Success(
            client.get("courses/${courseId.raw}/canBeOffline") {
                // Ktor adds the language as the lang query parameter, so the path carries only the
                // Id.
                parameter("lang", language)
            }.body<ApiCourseCanBeOffline>()
        )
    } catch (throwable: Throwable) {
        Failure(throwable)
    }

    suspend fun getCourseStats(courseId: Id<ICourse>): Either<ApiCourseStats, Throwable> = try {
        Success(client.get("courses/${courseId}/stats").body<ApiCourseStats>())
    } catch (throwable: Throwable) {
        Failure(throwable)
    }

    suspend fun getBestCourseLang(
        courseId: Id<ICourse>,
        attemptId: Id<IAttempt>?,
        preferredLang: String?,
    ): Either<String, Throwable> = try {
        // courseId is always sent, and each optional value is appended only when non-null: with no
        // attempt and preferredLang fr, the query is courseId=X&preferredLang=fr.
        var queryParams = "courseId=$courseId"
        if (attemptId != null) queryParams += "&attemptId=$attemptId"
        if (preferredLang != null) queryParams += "&preferredLang=$preferredLang"
        // The whole response body is decoded as one plain String holding the chosen language.
        Success(client.get("globalization/bestCourseLang?$queryParams").body<String>())
    } catch (throwable: Throwable) {
        Failure(throwable)
    }

    suspend fun getCourseTitles(
        courseIds: ApiCourseIds,
    ): Either<Map<String, ApiCourseName>, Throwable> = try {
        Success(
            client.post("courses/cache/basic") {
                // The ids go in the POST body, and the reply maps each String key to its course
                // name.
                setBody(courseIds)
            }.body<Map<String, ApiCourseName>>()
        )
    } catch (throwable: Throwable) {
        Failure(throwable)
    }

    suspend fun getCourseVisibility(courseId: Id<ICourse>): Either<ApiCourseVisibility, Throwable> =
        try {
            Success(
                client.get("courses/${courseId}/isVisible")
                    .body<ApiCourseVisibility>()
            )
        } catch (throwable: Throwable) {
            Failure(throwable)
        }

    suspend fun getImportJobStatus(
        courseId: Id<ICourse>,
        language: String,
    ): Either<ApiImportJob, Throwable> = try {
        Success(
            client.get("courses/${courseId}/importJobStatus") {
                parameter("lang", language)
            }.body<ApiImportJob>()
        )
    } catch (throwable: Throwable) {
        Failure(throwable)
    }
}
