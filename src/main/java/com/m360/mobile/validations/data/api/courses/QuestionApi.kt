/*
 * Fetches one question with a GET on questions/{id} and decodes the body into ApiQuestion. Any
 * exception from the request or from decoding is returned as a Failure instead of thrown.
 */
package com.m360.mobile.validations.data.api.courses

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class QuestionApi(private val client: HttpClient) {
    suspend fun getQuestion(questionId: String): Either<ApiQuestion, Throwable> =
        try {
            Success(client.get("questions/$questionId").body<ApiQuestion>())
        } catch (e: Throwable) {
            Failure(e)
        }
}
