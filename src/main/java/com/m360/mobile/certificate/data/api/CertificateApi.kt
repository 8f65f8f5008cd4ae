/*
 * Fetches certificate outlines, per-user certification summaries and single certifications over a
 * shared Ktor HttpClient, wrapping each decoded response body in an Either. Every call catches any
 * Throwable, including body decoding errors, and returns it as Failure instead of throwing.
 */
package com.m360.mobile.certificate.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class CertificateApi(private val client: HttpClient) {

    internal suspend fun getCertificateOutline(pathId: String): Either<ApiCertificateOutline, Throwable> = try {
        Success(client.get("paths/$pathId/certificateOutline").body<ApiCertificateOutline>())
    } catch (throwable: Throwable) {
        Failure(throwable)
    }

    /**
     * Decodes the whole response as a list, so an empty JSON array gives Success with an empty
     * list rather than Failure.
     */
    internal suspend fun getAllCertificationSummaries(userId: String): Either<List<ApiCertificationSummary>, Throwable> = try {
        Success(client.get("stats/users/certificationsStats/$userId").body<List<ApiCertificationSummary>>())
    } catch (throwable: Throwable) {
        Failure(throwable)
    }
    internal suspend fun getCertification(uid: Long): Either<ApiCertification, Throwable> = try {
        Success(client.get("certification/$uid/json").body<ApiCertification>())
    } catch (throwable: Throwable) {
        Failure(throwable)
    }
}
