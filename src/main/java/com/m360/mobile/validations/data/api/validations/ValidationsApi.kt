/*
 * Exposes the validation and coaching endpoints through one Ktor HttpClient: corrections, path
 * assessments, submissions, criteria, general feedback and question instructions. Each call runs
 * inside runCatchingResult, so callers get an Either rather than an exception: the first side
 * holds the decoded body and the second holds whatever was thrown. Reads use GET and deserialize
 * with body(), and writes use PUT with setBody. The class keeps no state beyond the injected
 * client, so its methods can be called in any order.
 */
package com.m360.mobile.validations.data.api.validations

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.put
import io.ktor.client.request.setBody

import kotlinx.serialization.json.Json

class ValidationsApi(private val client: HttpClient) {

    suspend fun getCorrections(): Either<List<ApiCorrection>, Throwable> = runCatchingResult {
        client.get("corrections").body()
    }

    /**
     * Same resource as getCorrections, but narrowed by the filter=player query parameter and
     * decoded into the same list type.
     */
    suspend fun getPlayerCorrections(): Either<List<ApiCorrection>, Throwable> = runCatchingResult {
        client.get(urlString = "corrections?filter=player").body()
    }

    suspend fun getCorrection(id: String): Either<ApiCorrection, Throwable> = runCatchingResult {
        client.get("corrections/$id").body()
    }

    suspend fun getArchivedCorrections(): Either<List<ApiCorrection>, Throwable> = runCatchingResult {
        client.get(urlString = "corrections?filter=archives").body()
    }

    suspend fun getPathAssessments(): Either<List<ApiPathAssessment>, Throwable> = runCatchingResult {
        client.get(urlString = "assessments/userAssessments").body()
    }

    suspend fun getDetailedPathAssessment(id: String): Either<ApiDetailedPathAssessment, Throwable> = runCatchingResult {
        client.get(urlString = "assessments/userAssessments/$id/detailed").body()
    }

    suspend fun getArchivedPathAssessments(): Either<List<ApiPathAssessment>, Throwable> = runCatchingResult {
        client.get(urlString = "assessments/userAssessments?filter=archives").body()
    }

    suspend fun getSubmission(id: String): Either<ApiSubmission, Throwable> = runCatchingResult {
        client.get(urlString = "responses/submissions/$id").body()
    }

    /**
     * Targets the same correction endpoint as putCorrectionResult, but takes submissionId before
     * responseId, so callers must mind the argument order. Because the response body is never
     * read, the Success value is the raw response.
     */
    suspend fun sendSubmission(
        submissionId: String,
        responseId: String,
        status: ApiSubmissionBody?,
    ): Either<Any, Throwable> = runCatchingResult {
        client.put(urlString = "responses/$responseId/submissions/$submissionId/correction") {
            setBody(status)
        }
    }

    /**
     * Sends the correction result to the
     * responses/{responseId}/submissions/{submissionId}/correction path. The response is returned
     * undecoded, typed as Any.
     */
    suspend fun putCorrectionResult(
        responseId: String,
        submissionId: String,
        result: ApiCorrectionResult?,
    ): Either<Any, Throwable> = runCatchingResult {
        client.put(urlString = "responses/$responseId/submissions/$submissionId/correction") {
            setBody(result)
        }
    }

    suspend fun putPathAssessmentResult(
        id: String,
        result: ApiAssessmentResult?,
    ): Either<Any, Throwable> = runCatchingResult {
        client.put(urlString = "assessments/userAssessments/$id") {
            setBody(result)
        }
    }

    suspend fun getCriteria(submissionId: String): Either<List<ApiCriterion>, Throwable> = runCatchingResult {
        client.get(urlString = "coaching/submissions/$submissionId/criteria").body()
    }

    suspend fun submitCriterion(
        criterionId: String,
        submissionId: String,
        feedback: ApiCriterionFeedback?,
        grade: Int?,
    ): Either<List<ApiCriterion>, Throwable> = runCatchingResult {
        // Combines the feedback and the grade, either of which may be null, into one
        // ApiSubmitCriterionBody. The reply is decoded as the criterion list.
        client.put(urlString = "coaching/submissions/$submissionId/criteria/$criterionId") {
            setBody(ApiSubmitCriterionBody(feedback, grade))
        }.body()
    }

    suspend fun getGeneralFeedback(submissionId: String): Either<ApiGeneralFeedback, Throwable> = runCatchingResult {
        client.get(urlString = "coaching/submissions/$submissionId/generalFeedback").body()
    }

    suspend fun submitGeneralFeedback(
        submissionId: String,
        feedback: ApiSubmitGeneralFeedbackBody?,
    ): Either<ApiSubmitGeneralFeedbackResponse, Throwable> = runCatchingResult {
        client.put(urlString = "coaching/submissions/$submissionId/generalFeedback") {
            setBody(feedback)
        }.body()
    }

    suspend fun getInstructions(questionId: String): Either<String, Throwable> {
        val either: Either<String, Throwable> = runCatchingResult {
            // Reads the payload as a String, so it still carries its JSON string encoding here.
            // For example, the quoted text "\"Read the text\"" only becomes Read the text after
            // the second decode below.
            client.get(urlString = "coaching/questions/$questionId/instructions").body<String>()
        }
        // The instructions arrive as a JSON-encoded string and are decoded once more.
        return when (either) {
            is Either.First -> Either.first(Json.decodeFromString<String>(either.value))
            is Either.Second -> Either.second(either.value)
        }
    }

    /**
     * Because the function is inline, the lambda runs in the calling suspend function and may call
     * suspend client methods directly. Success wraps the lambda's value, and Failure wraps any
     * Throwable it throws.
     */
    private inline fun <T> runCatchingResult(block: () -> T): Either<T, Throwable> =
        try {
            Success(block())
        } catch (e: Throwable) {
            Failure(e)
        }
}
