/*
 * Caches certificate data in a SQLDelight database and reads it back only while it is still fresh
 * enough. Outlines are keyed by path id, and both summaries and detailed certifications are keyed
 * by uid. Each store method maps a domain model into a generated row type and inserts it. Each get
 * method runs a single-row query, drops a stale row, converts it through a private toModel
 * extension and wraps the result in Either. All work runs on the IO dispatcher, and every thrown
 * exception is returned as Failure rather than propagated.
 */
package com.m360.mobile.database.certificate

import com.m360.mobile.certificate.core.model.CertificateOutline
import com.m360.mobile.certificate.core.model.Certification
import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.certificate.core.model.CertificationType
import com.m360.mobile.certificate.data.database.CertificateDao
import com.m360.mobile.database.M360Database
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.isFreshEnough
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import com.m360.mobile.certificate.core.model.CertificationStatus
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.util.Timestamp

/**
 * Implements CertificateDao over the generated M360Database, holding no state beyond the query
 * objects taken from it.
 */
class SqlDelightCertificateDao(
    database: M360Database,
) : CertificateDao {

    /**
     * The three query objects are fetched once and reused, so every call on this instance goes to
     * the same database.
     */
    private val outlineQueries = database.certificateOutlineQueries
    private val certificationSummaryQueries = database.certificationSummaryQueries
    private val certificationDetailedQueries = database.certificationQueries

    /**
     * Returns Failure both when no row exists for pathId and when the row's syncedAt fails the
     * freshness check, so callers cannot tell these cases apart.
     */
    override suspend fun getCertificateOutline(pathId: String, freshness: Duration): Either<CertificateOutline, Throwable> = withContext(Dispatchers.IO) {
        try {
            // executeAsOne throws when the query yields no row. A stale row turns into null at
            // takeIf and then into NoSuchElementException, so both paths end in the catch below.
            outlineQueries.get(pathId)
                .executeAsOne()
                .takeIf { it.syncedAt.isFreshEnough(freshness) }
                ?.toModel()
                ?.let { Success(it) }
                ?: throw NoSuchElementException()
        } catch (error: Throwable) {
            // Catching Throwable also turns mapping errors from toModel into Failure.
            Failure(error)
        }
    }

    /**
     * pathId is stored beside the outline's own id because it is the lookup key that
     * getCertificateOutline queries by.
     */
    override suspend fun storeCertificateOutline(pathId: String, certificateOutline: CertificateOutline): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            Success(
                outlineQueries.insert(
                    DbCertificateOutline(
                        pathId,
                        certificateOutline.id.raw,
                        certificateOutline.name,
                        certificateOutline.description,
                        certificateOutline.image,
                        certificateOutline.syncedAt.milliseconds,
                    ),
                ),
            )
        } catch (error: Throwable) {
            Failure(error)
        }
    }

    /**
     * Same freshness and failure rules as getCertificateOutline, keyed by the summary uid.
     */
    override suspend fun getCertificationSummary(uid: Long, freshness: Duration): Either<CertificationSummary, Throwable> = withContext(Dispatchers.IO) {
        try {
            certificationSummaryQueries.get(uid)
                .executeAsOne()
                .takeIf { it.syncedAt.isFreshEnough(freshness) }
                ?.toModel()
                ?.let { Success(it) }
                ?: throw NoSuchElementException()
        } catch (error: Throwable) {
            Failure(error)
        }
    }

    /**
     * Timestamps are stored as their milliseconds values and the status as its value. expiryDate
     * stays null when absent.
     */
    override suspend fun storeCertificationSummary(certificationSummary: CertificationSummary): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            Success(
                certificationSummaryQueries.insert(
                    DbCertificationSummary(
                        certificationSummary.id.raw,
                        certificationSummary.name,
                        certificationSummary.description,
                        certificationSummary.uid,
                        certificationSummary.downloadUrl,
                        certificationSummary.syncedAt.milliseconds,
                        certificationSummary.deliveryDate.milliseconds,
                        certificationSummary.expiryDate?.milliseconds,
                        certificationSummary.pathName,
                        certificationSummary.sessionName,
                        certificationSummary.certificationStatus.value,
                        when (certificationSummary.type) {
                            // These strings must match the when in DbCertificationSummary.toModel.
                            // A stored "path" reads back as CertificationType.PATH.
                            CertificationType.EXTERNAL -> "external"
                            CertificationType.PATH -> "path"
                            CertificationType.UNKNOWN -> "unknown"
                        },
                    ),
                ),
            )
        } catch (error: Throwable) {
            Failure(error)
        }
    }

    /**
     * Same freshness and failure rules as the other getters, reading the detailed certification
     * row for uid.
     */
    override suspend fun getCertification(uid: Long, freshness: Duration): Either<Certification, Throwable> = withContext(Dispatchers.IO) {
        try {
            certificationDetailedQueries.get(uid)
                .executeAsOne()
                .takeIf { it.syncedAt.isFreshEnough(freshness) }
                ?.toModel()
                ?.let { Success(it) }
                ?: throw NoSuchElementException()
        } catch (error: Throwable) {
            Failure(error)
        }
    }

    /**
     * companyId is stored as its raw value and rebuilt as Id<ICompany> on read. validity is
     * widened from Int to Long for the column and narrowed back with toInt on read.
     */
    override suspend fun storeCertification(certification: Certification): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            Success(
                certificationDetailedQueries.insert(
                    DbCertification(
                        certification.id.raw,
                        certification.certificateName,
                        certification.recipientName,
                        certification.trainingName,
                        certification.certificateDescription,
                        certification.uid,
                        certification.downloadUrl,
                        certification.syncedAt.milliseconds,
                        certification.image,
                        certification.certificationAuthority,
                        certification.deliveryDate.milliseconds,
                        certification.expiryDate?.milliseconds,
                        certification.companyId.raw,
                        certification.validity?.toLong(),
                    ),
                ),
            )
        } catch (error: Throwable) {
            Failure(error)
        }
    }
}

/**
 * Rebuilds the outline. The stored syncedAt milliseconds become a Timestamp again, which lets a
 * later freshness check work.
 */
private fun DbCertificateOutline.toModel() = CertificateOutline(
    id = id.toId(),
    name = name,
    description = description,
    image = image,
    syncedAt = Timestamp(syncedAt),
)

/**
 * A type column holding any string other than the three written by storeCertificationSummary
 * throws IllegalArgumentException. getCertificationSummary then reports that as Failure. The
 * status is parsed back through CertificationStatus.fromSerializedName.
 */
private fun DbCertificationSummary.toModel() = CertificationSummary(
    id = id.toId(),
    name = name,
    description = description,
    uid = uid,
    downloadUrl = downloadUrl,
    syncedAt = Timestamp(syncedAt),
    deliveryDate = deliveryDate.let(::Timestamp),
    expiryDate = expiryDate?.let(::Timestamp),
    pathName = pathName,
    sessionName = sessionName,
    certificationStatus = CertificationStatus.fromSerializedName(certificationStatus),
    type = when (type) {
        "external" -> CertificationType.EXTERNAL
        "path" -> CertificationType.PATH
        "unknown" -> CertificationType.UNKNOWN
        else -> throw IllegalArgumentException("Unknown certification type: $type")
    }
)

/**
 * Mirrors storeCertification field by field. The nullable expiryDate and validity stay null when
 * the columns are null.
 */
private fun DbCertification.toModel() = Certification(
    id = id.toId(),
    uid = uid,
    certificateName = certificateName,
    certificateDescription = certificateDescription,
    recipientName = recipientName,
    trainingName = trainingName,
    image = image,
    certificationAuthority = certificationAuthority,
    downloadUrl = downloadUrl,
    deliveryDate = Timestamp(deliveryDate),
    expiryDate = expiryDate?.let(::Timestamp),
    companyId = Id<ICompany>(companyId),
    validity = validity?.toInt(),
    syncedAt = Timestamp(syncedAt),
)
