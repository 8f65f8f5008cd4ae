/*
 * Fetches widget data for courses and program sessions by POSTing their ids to relative widget
 * paths on the given HTTP client. Results come back as a string-keyed map wrapped in Either, and
 * thrown errors become a Failure.
 */
package com.m360.mobile.attempt.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class ProgressApi(private val client: HttpClient) {

    suspend fun getCourseProgresses(
        courseIds: List<String>,
    ): Either<Map<String, ApiCourseWidget>, Throwable> {
        // An empty id list skips the network call and succeeds with an empty map.
        if (courseIds.isEmpty()) return Success(emptyMap())
        return try {
            // toSet drops duplicate ids, so ["a", "a"] posts a single id.
            client
                .post("courses/widgets") { setBody(ApiIds(courseIds.toSet())) }
                .body<Map<String, ApiCourseWidget>>()
                .let { Success(it) }
        } catch (cause: Throwable) {
            // Exceptions thrown by the request or by decoding the body are returned here as a
            // value.
            Failure(cause)
        }
    }

    suspend fun getProgramProgresses(
        programSessionIds: List<String>,
    ): Either<Map<String, ApiProgramWidget>, Throwable> {
        // Same shape as the course widgets: ids posted as a set, response keyed by session id.
        if (programSessionIds.isEmpty()) return Success(emptyMap())
        return try {
            client
                .post("programSessions/widgets") { setBody(ApiIds(programSessionIds.toSet())) }
                .body<Map<String, ApiProgramWidget>>()
                .let { Success(it) }
        } catch (cause: Throwable) {
            Failure(cause)
        }
    }
}
