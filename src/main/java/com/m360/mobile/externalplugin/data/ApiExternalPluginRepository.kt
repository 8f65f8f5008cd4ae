/*
 * Maps each external plugin repository operation onto an HTTP call made with the injected Ktor
 * client and wraps the result in Either. Each request builder calls appendExtraHeader first, so
 * the configured header pair goes out on every request. Responses are decoded as JsonElement, read
 * fully as bytes, or read as text and dropped. Any Throwable raised while building, sending or
 * reading a request is caught and returned as Failure instead of being thrown to the caller.
 */
package com.m360.mobile.externalplugin.data

import com.m360.mobile.externalplugin.core.ExternalPluginRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.utils.io.core.readBytes
import io.ktor.utils.io.readRemaining
import kotlinx.serialization.json.JsonElement

class ApiExternalPluginRepository(
    private val client: HttpClient,
    private val extraHeader: Pair<String, String>,
) : ExternalPluginRepository {

    /**
     * Returns the whole decoded JSON with no model mapping; a body that cannot be read as
     * JsonElement throws and ends up as Failure.
     */
    override suspend fun getBrandCustomizations(groupId: String): Either<JsonElement, Throwable> {
        return try {
            Success(
                client.get("brandCustomizations/$groupId") {
                    appendExtraHeader()
                }.body<JsonElement>()
            )
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    override suspend fun getPath(pathId: String): Either<JsonElement, Throwable> {
        return try {
            Success(
                client.get("paths/$pathId") {
                    appendExtraHeader()
                }.body<JsonElement>()
            )
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    override suspend fun getPathSession(pathSessionId: String): Either<JsonElement, Throwable> {
        return try {
            Success(
                client.get("paths/sessions/$pathSessionId") {
                    appendExtraHeader()
                }.body<JsonElement>()
            )
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    override suspend fun getSessionClassroomSlots(
        classroomId: String,
        sessionId: String
    ): Either<JsonElement, Throwable> {
        return try {
            Success(
                client.get("paths/sessions/$sessionId/classrooms/$classroomId/learnerslots") {
                    appendExtraHeader()
                }.body<JsonElement>()
            )
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    override suspend fun requestEnrollmentInSessionWithClassrooms(
        sessionId: String,
        options: Map<String, Any>?
    ): Either<Unit, Throwable> {
        return try {
            // The response text is read and thrown away, so Success only means the call and the
            // read finished without an exception.
            client.post("paths/sessions/$sessionId/requestEnrollment") {
                appendExtraHeader()
                // mapFormattedOptions runs inside the try, so a bad cast in the options becomes
                // Failure, not a crash.
                setBody(options?.mapFormattedOptions())
            }.bodyAsText()
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Example: {"selectedSlotIdByClassroomId": {"c1": "s1"}, "message": "hi"} becomes
     * ApiOptions(selectedClassroomSlots = [{classroomId=c1, classroomSlotId=s1}], message = "hi").
     * If the slot entry is missing or is not a Map, the list is null. A non-String key, slot value
     * or message throws ClassCastException.
     */
    private fun Map<String, Any>?.mapFormattedOptions(): ApiOptions? {
        return this?.let { options ->
            ApiOptions(
                selectedClassroomSlots = (options["selectedSlotIdByClassroomId"] as? Map<*, *>)
                    ?.map { mapOf("classroomId" to it.key as String, "classroomSlotId" to it.value as String) },
                message = options["message"] as String?,
            )
        }
    }

    override suspend fun checkInLearnerAttendance(
        attendanceSheetId: String,
        learnerId: String,
        signature: ByteArray,
    ): Either<Unit, Throwable> {
        return try {
            // Sends a multipart form with one part, "upload", that holds the signature bytes
            // tagged as a PNG file.
            client.submitFormWithBinaryData(
                url = "classrooms/attendanceSheets/$attendanceSheetId/learner/$learnerId/checkIn",
                formData = formData {
                    append(
                        "upload",
                        signature,
                        Headers.build {
                            append(HttpHeaders.ContentDisposition, "filename=\"signature.png\"")
                            append(HttpHeaders.ContentType, ContentType.Image.PNG.toString())
                        }
                    )
                },
            ) {
                appendExtraHeader()
                // Sets the method to PUT, replacing the method that submitFormWithBinaryData would
                // otherwise use.
                method = HttpMethod.Put
                contentType(ContentType.MultiPart.FormData)
            }.bodyAsText()
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    override suspend fun getLearnerSignature(
        attendanceSheetId: String,
        learnerId: String
    ): Either<ByteArray, Throwable> {
        return try {
            Success(
                client.get(
                    "classrooms/attendanceSheets/$attendanceSheetId/learners/$learnerId/signature",
                ) {
                    // Accepts any image type, and the body is read to the end as raw bytes with no
                    // decoding.
                    accept(ContentType.Image.Any)
                    appendExtraHeader()
                }.bodyAsChannel().readRemaining().readBytes()
            )
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * A general passthrough: the caller supplies the method name, the path and an optional raw
     * string body, and the response must decode as JSON.
     */
    override suspend fun callApi(
        httpMethod: String,
        path: String,
        body: String?
    ): Either<JsonElement, Throwable> {
        return try {
            // Make api call
            val response = client.request {
                url(path)
                appendExtraHeader()
                // Uppercasing lets "get" and "GET" both map to the same method. HttpMethod.parse
                // also accepts names it does not know, so the server decides whether such a method
                // is valid.
                method = HttpMethod.parse(httpMethod.uppercase())
                // A null body sends no payload at all, not an empty one.
                if (body != null) setBody(body)
            }
            Success(response.body<JsonElement>())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Stored as a builder-receiver lambda so each request block can apply it as if it were a
     * member call.
     */
    private val appendExtraHeader: HttpRequestBuilder.() -> Unit = {
        header(
            extraHeader.first,
            extraHeader.second,
        )
    }
}
