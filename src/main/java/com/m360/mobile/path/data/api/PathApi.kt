/*
 * Wraps calls to the server's path endpoints in suspend methods: path data, tracking, step
 * accessibility, sessions, enrollment and language selection. Each method runs one request on the
 * injected Ktor client inside a try block. Any Throwable becomes a Failure, so callers get an
 * Either instead of an exception. The methods share only the client, and nothing requires them to
 * be called in a particular order.
 */
package com.m360.mobile.path.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse

/**
 * All URLs are relative segments, so the client's own configuration must supply the host.
 */
class PathApi(private val client: HttpClient) {
    suspend fun getPath(pathId: String): Either<ApiPath, Throwable> {
        return try {
            val response: HttpResponse = client.get {
                url("paths/$pathId")
            }
            // Decoding happens inside the try, so a body that cannot be read as ApiPath also ends
            // up as Failure rather than escaping.
            Success(response.body<ApiPath>())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getPathTracking(
        pathId: String,
        userId: String
    ): Either<ApiPathTracking, Throwable> {
        return try {
            // This fetch is sent as a POST with a JSON-style body and not as a GET, and the
            // response is decoded as tracking data.
            val response: HttpResponse = client.post {
                url("paths/$pathId/tracking/$userId")
                // With content negotiation installed, the map is serialized so the request body
                // reads {"updated": true}.
                setBody(mapOf("updated" to true))
            }
            Success(response.body<ApiPathTracking>())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getStepsAccessibility(pathId: String): Either<ApiPathRequirementsAndSteps, Throwable> {
        return try {
            val response: HttpResponse = client.get {
                // The returned object holds path requirements together with per-step
                // accessibility, decoded from one response.
                url("paths/${pathId}/requirementsAndStepsAccessibility")
            }
            Success(response.body<ApiPathRequirementsAndSteps>())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getHomePathSessions(pathId: String): Either<ApiHomePathSessions, Throwable> {
        return try {
            val response = client.get {
                url("paths/${pathId}/sessions/homepage")
            }
            Success(response.body<ApiHomePathSessions>())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getAssignedPathSessions(pathId: String): Either<List<ApiPathSession>, Throwable> {
        return try {
            val response = client.get {
                // This endpoint returns the caller's own sessions for the path, while
                // getCatalogPathSessions hits a separate catalog endpoint, and both decode into
                // the same list type.
                url("paths/${pathId}/sessions/mine")
            }
            Success(response.body<List<ApiPathSession>>())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getCatalogPathSessions(pathId: String): Either<List<ApiPathSession>, Throwable> {
        return try {
            val response: HttpResponse = client.get {
                url("paths/${pathId}/sessions/catalog/mine")
            }
            Success(response.body<List<ApiPathSession>>())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun selfEnrollToPathSession(
        sessionId: String,
        lang: String
    ): Either<Any, Throwable> {
        return try {
            // Success wraps the raw HttpResponse rather than a decoded body. A non-2xx status
            // becomes Failure only if the client is configured to throw on it.
            Success(client.put {
                url("paths/sessions/${sessionId}/self-enroll")
                setBody(mapOf("lang" to lang))
            })
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun withdrawFromPathSession(sessionId: String): Either<Any, Throwable> {
        return try {
            // Like self-enroll, this returns the response object untouched and sends no body.
            Success(client.put {
                url("paths/sessions/${sessionId}/withdraw")
            })
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getCoursesLatestAttempt(pathId: String): Either<Map<String, String>, Throwable> {
        return try {
            Success(client.get {
                url("paths/${pathId}/coursesLatestAttempt")
            }.body<Map<String, String>>())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun requestEnroll(sessionId: String): Either<Any, Throwable> {
        return try {
            Success(client.post {
                url("paths/sessions/${sessionId}/requestEnrollment")
            })
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun cancelRequestEnroll(sessionId: String): Either<Any, Throwable> {
        return try {
            // The DELETE targets the same enrollment request that requestEnroll creates, so the
            // two calls act as a pair.
            Success(client.delete {
                url("paths/sessions/${sessionId}/enrollmentRequest")
            })
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun updateEnrollmentLang(
        sessionId: String,
        newLang: String
    ): Either<Any, Throwable> {
        return try {
            Success(client.patch {
                url("paths/sessions/${sessionId}/enrollment-lang")
                setBody(mapOf("lang" to newLang))
            }.body<Any>())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getBestLangByPathId(pathId: String): Either<BestLangByPathId, Throwable> {
        return try {
            Success(client.post {
                url("globalization/bestLangByPathId")
                // The single id is wrapped in a list, so for pathId "p1" the body becomes
                // {"pathIds": ["p1"]}.
                setBody(mapOf("pathIds" to listOf(pathId)))
            }.body<BestLangByPathId>())
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}
