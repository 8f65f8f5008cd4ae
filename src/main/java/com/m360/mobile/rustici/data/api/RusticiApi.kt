/*
 * Wraps the backend's standard learning content endpoints behind suspend functions that each make
 * one Ktor request and decode the response body. Every method catches any Throwable from sending,
 * the HTTP call or decoding and returns it as Failure; otherwise it returns Success with the
 * decoded value. Paths are relative, so where they resolve depends on how the injected client is
 * configured. No state is shared beyond the client, and the code itself requires no order of
 * calls.
 */
package com.m360.mobile.rustici.data.api

import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.id.Id
import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class RusticiApi(
    private val client: HttpClient,
) {
    /**
     * The response body is returned as raw text, not parsed.
     */
    suspend fun getPlayerVersion(): Either<String, Throwable> {
        return try {
            Success(client.get("courses/standardLearningContent/player/version").body<String>())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun createRegistration(attemptId: String): Either<String, Throwable> {
        return try {
            // The registration is returned exactly as the server sends it, as plain text.
            Success(client.post("attempts/$attemptId/registration").body<String>())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getCoursesVersion(
        courseIds: List<Id<RusticiCourse>>,
        language: String,
    ): Either<ApiCoursesVersion, Throwable> {
        return try {
            Success(
                client.post(
                    urlString = "courses/standardLearningContent/version",
                ) {
                    // One entry is built per course id, each with the same language, so ids [a, b]
                    // with "fr" send two courses both tagged "fr"; an empty list sends an empty
                    // course list.
                    setBody(
                        body = ApiCoursesVersionBody(
                            courses = courseIds.map(Id<RusticiCourse>::raw)
                                .map {
                                    ApiCoursesVersionBody.Course(
                                        _id = it,
                                        lang = language,
                                    )
                                },
                        ),
                    )
                }.body<ApiCoursesVersion>()
            )
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getCourseLaunchLink(attemptId: String): Either<String, Throwable> {
        return try {
            Success(client.post("courses/registrationLaunchLink/attempts/$attemptId").body<String>())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun refreshCourse(attemptId: String): Either<ApiRefreshCourse, Throwable> {
        return try {
            Success(client.post("attempts/$attemptId/standardLearningContent/refresh").body<ApiRefreshCourse>())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Unlike the string-based calls above, this takes a typed attempt id and sends only its raw
     * value in the path.
     */
    suspend fun getCourseConfiguration(attemptId: Id<IAttempt>): Either<ApiCourseConfiguration, Throwable> {
        return try {
            Success(
                client.post("attempts/${attemptId.raw}/standardLearnerContent/offlineConfiguration")
                    .body<ApiCourseConfiguration>()
            )
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun synchroniseCourseConfiguration(
        attemptId: Id<IAttempt>,
        registrationId: String,
        configuration: String,
    ): Either<Unit, Throwable> {
        return try {
            // Reading the body as Unit consumes the response, so Success is returned only after
            // that read completes without throwing.
            client.post("attempts/${attemptId.raw}/standardLearnerContent/synchronizeOffline") {
                setBody(
                    body = ApiSynchroniseCourseProgressBody(
                        registrationId = registrationId,
                        legacyData = configuration,
                    ),
                )
            }.body<Unit>()
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}
