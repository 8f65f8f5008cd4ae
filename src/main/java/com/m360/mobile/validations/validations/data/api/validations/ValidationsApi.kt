/*
 * Wraps the injected Ktor client to read corrections, assessments and single submissions, decoding
 * each response body into the api models, and to write correction or assessment results back with
 * PUT requests that carry a JSON body.
 */
package com.m360.mobile.validations.validations.data.api.validations

import com.m360.mobile.validations.data.api.validations.ApiCorrection
import com.m360.mobile.validations.data.api.validations.ApiSubmission
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class ValidationsApi(private val apiClient: HttpClient) {

    suspend fun getCorrections(): List<ApiCorrection> =
        apiClient.get("corrections").body()

    /**
     * Same endpoint as getCorrections with an archives filter in the query string, so it decodes
     * to the same ApiCorrection list.
     */
    suspend fun getArchivedCorrections(): List<ApiCorrection> =
        apiClient.get("corrections?filter=archives").body()

    suspend fun getAssessments(): List<ApiAssessment> =
        apiClient.get("assessments").body()

    suspend fun getArchivedAssessments(): List<ApiAssessment> =
        apiClient.get("assessments?filter=archives").body()

    suspend fun getSubmission(id: String): ApiSubmission =
        apiClient.get("responses/submissions/${id}").body()

    /**
     * Both ids go into the path; the response is never read, so the function returns Unit.
     */
    suspend fun putCorrectionResult(responseId: String, submissionId: String, correctionResult: ApiCorrectionResult) {
        apiClient.put("responses/${responseId}/submissions/${submissionId}/correction") {
            // Declaring JSON before setBody lets the client's serializer encode the result as
            // JSON.
            contentType(ContentType.Application.Json)
            setBody(correctionResult)
        }
    }

    suspend fun putAssessmentResult(id: String, assessmentResult: ApiAssessmentResult) {
        apiClient.put("assessments/${id}") {
            contentType(ContentType.Application.Json)
            setBody(assessmentResult)
        }
    }
}
