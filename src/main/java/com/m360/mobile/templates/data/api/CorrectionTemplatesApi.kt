/*
 * Wraps two correction-template requests on an injected Ktor HttpClient and returns each outcome
 * as an Either: Success holds the decoded list or the raw response, and Failure holds whatever was
 * thrown. Paths are relative, so they resolve against the client's own request defaults.
 */
package com.m360.mobile.templates.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.preparePost
import io.ktor.client.request.prepareGet
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse

class CorrectionTemplatesApi internal constructor(
    private val client: HttpClient,
){

    suspend fun getCorrectionTemplates(questionId: String): Either<List<ApiCorrectionTemplate>, Throwable> = try {
        Success(
            client.prepareGet("corrections_templates"){
                // Sends the id as the question query parameter, for example
                // corrections_templates?question=42.
                parameter("question", questionId)
            }.execute().body<List<ApiCorrectionTemplate>>()
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun updateUsage(templateId: String): Either<HttpResponse, Throwable> = try {
        Success(
            client.preparePost("corrections_templates/$templateId/usage"){
                // The template id goes into the path and also, wrapped, into the body.
                setBody(ApiTemplateUsageArg(ApiTemplateId(templateId)))
            }.execute()
        )
    } catch (e: Throwable) {
        Failure(e)
    }
}
