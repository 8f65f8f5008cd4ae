/*
 * Wraps six HTTP calls for program templates and program sessions so that each one returns an
 * Either instead of throwing. Every method sends one request through the shared HttpClient and
 * deserializes the response body into the type in its return signature. The result is wrapped in
 * Success, and any Throwable raised by the request or by deserialization comes back as Failure.
 * The two POST methods send an ApiProgramIds body and receive maps keyed by String. The class
 * holds no state besides the client, so the calls need no order.
 */
package com.m360.mobile.program.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class ProgramApi(private val client: HttpClient) {

    suspend fun getProgramTemplate(
        programTemplateId: String
    ): Either<ApiProgramTemplate, Throwable> {
        return try {
            // body() takes its target type from the declared Either, so changing
            // ApiProgramTemplate there changes what gets parsed.
            Success(client.get("programTemplates/$programTemplateId").body())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getProgramSession(
        programSessionId: String
    ): Either<ApiProgramSession, Throwable> {
        return try {
            Success(client.get("programs/$programSessionId").body())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getProgramSessions(
        programIds: ApiProgramIds
    ): Either<Map<String, ApiProgramSession>, Throwable> {
        return try {
            Success(client.post("programSessions/widgets") {
                // The ids go in the request body, not the URL path.
                setBody(programIds)
            }.body())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getAllProgramSessions(): Either<List<ApiProgramSession>, Throwable> {
        return try {
            Success(client.get("programs").body())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getProgramSessionsPublicNames(
        programIds: ApiProgramIds
    ): Either<Map<String, ApiProgramIdWithName>, Throwable> {
        return try {
            Success(client.post("programSessions/cache/basic") {
                setBody(programIds)
            }.body())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getProgramSessionVisibility(
        programSessionId: String
    ): Either<ApiProgramVisibility, Throwable> {
        return try {
            Success(client.get("programs/$programSessionId/isVisible").body())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

}
