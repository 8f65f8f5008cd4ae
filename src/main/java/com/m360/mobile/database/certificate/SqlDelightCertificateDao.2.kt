package com.m360.mobile.database.certificate

import com.m360.mobile.certificate.core.model.CertificateOutline
import com.m360.mobile.certificate.core.model.Certification
import com.m360.mobile.certificate.core.model.CertificationStatus
import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.certificate.core.model.CertificationType
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.util.Timestamp

/**
 * Maps a stored certificate outline row to the domain model; the stored syncedAt number is wrapped
 * as a Timestamp unchanged.
 */
private fun DbCertificateOutline.toModel() = CertificateOutline(
    id = id.toId(),
    name = name,
    description = description,
    image = image,
    syncedAt = Timestamp(syncedAt),
)

/**
 * Any stored type other than "external", "path" or "unknown" throws IllegalArgumentException, so a
 * new type value must be added here before such rows are read.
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
    status = CertificationStatus.fromSerializedName(certificationStatus),
    type = when (type) {
        "external" -> CertificationType.EXTERNAL
        "path" -> CertificationType.PATH
        "unknown" -> CertificationType.UNKNOWN
        else -> throw IllegalArgumentException("Unknown certification type: $type")
    }
)

/**
 * Validity is stored as a Long and narrowed with toInt, so values beyond the Int range wrap rather
 * than fail; a null validity stays null.
 */
private fun DbCertification.toModel() = Certification(
    id = id.toId(),
    uid = uid,
    name = certificateName,
    description = certificateDescription,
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
