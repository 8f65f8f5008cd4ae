/*
 * Defines the certificate data contract: each call returns an Either holding the value in First or
 * the failure Throwable in Second.
 */
package com.m360.mobile.certificate.core.repository

import com.m360.mobile.certificate.core.model.CertificateOutline
import com.m360.mobile.certificate.core.model.Certification
import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface CertificateRepository {
    suspend fun getAllCertificationSummaries(userId: String): Either<List<CertificationSummary>, Throwable>
    /**
     * freshness bounds how old a cached value may be before the implementation fetches it again.
     */
    suspend fun getCertification(uid: Long, freshness: Duration): Either<Certification, Throwable>
    suspend fun getCertificateOutlineForPath(pathId: String, freshness: Duration): Either<CertificateOutline, Throwable>
}
