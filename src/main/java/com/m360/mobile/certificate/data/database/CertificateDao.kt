/*
 * Declares a suspending local store for certificate data, with a write and a freshness-bounded
 * read for each of outlines, summaries and certifications, all returning Either with a Throwable
 * failure like the API layer.
 */
package com.m360.mobile.certificate.data.database

import com.m360.mobile.certificate.core.model.CertificateOutline
import com.m360.mobile.certificate.core.model.Certification
import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface CertificateDao {
    suspend fun storeCertificateOutline(pathId: String, certificateOutline: CertificateOutline): Either<Unit, Throwable>
    /**
     * Outlines are keyed by a String path id, while summaries and certifications are read back by
     * a Long uid.
     */
    suspend fun getCertificateOutline(pathId: String, freshness: Duration): Either<CertificateOutline, Throwable>
    suspend fun storeCertificationSummary(certificationSummary: CertificationSummary): Either<Unit, Throwable>
    suspend fun getCertificationSummary(uid: Long ,freshness: Duration): Either<CertificationSummary, Throwable>
    suspend fun storeCertification(certification: Certification): Either<Unit, Throwable>
    suspend fun getCertification(uid: Long, freshness: Duration): Either<Certification, Throwable>
}
