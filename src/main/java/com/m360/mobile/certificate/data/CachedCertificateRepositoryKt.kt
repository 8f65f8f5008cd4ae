/*
 * Converts API response models into core certificate entities. Each conversion stamps
 * Timestamp.now() as the time the entity was made, parses ISO 8601 date strings, and leaves a
 * missing expiryDate as null. Summary and certification links are built from the given apiUrl and
 * the uid, so apiUrl A with uid 42 yields A/certification/42/file.pdf. Status and type strings are
 * resolved through their fromSerializedName lookups, and the raw company string is wrapped as
 * Id<ICompany>.
 */
package com.m360.mobile.certificate.data

import com.m360.mobile.certificate.core.model.CertificateOutline
import com.m360.mobile.certificate.core.model.Certification
import com.m360.mobile.certificate.core.model.CertificationStatus
import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.certificate.core.model.CertificationType
import com.m360.mobile.certificate.data.api.ApiCertificateOutline
import com.m360.mobile.certificate.data.api.ApiCertification
import com.m360.mobile.certificate.data.api.ApiCertificationSummary
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String

/**
 * Needs no base URL, since an outline carries only its id, text fields and image.
 */
internal fun ApiCertificateOutline.toEntity(): CertificateOutline =
    CertificateOutline(
        _id.toId(),
        name,
        description,
        image,
        Timestamp.now(),
    )

// Bad implementation, when UrlConfig gets updated the link will not be updated in summaries.
internal fun ApiCertificationSummary.toEntity(apiUrl: String): CertificationSummary =
    CertificationSummary(
        _id.toId(),
        name,
        description,
        uid,
        "$apiUrl/certification/${uid}/file.pdf",
        Timestamp.now(),
        Timestamp.fromIso8601String(deliveryDate),
        expiryDate?.let(Timestamp::fromIso8601String),
        pathName,
        sessionName,
        CertificationStatus.fromSerializedName(certificationStatus),
        CertificationType.fromSerializedName(type),
    )

// Bad implementation, when UrlConfig gets updated the link will not be updated in certification.
internal fun ApiCertification.toEntity(apiUrl: String): Certification =
    Certification(
        _id.toId(),
        uid,
        name,
        description,
        authorName,
        trainingName,
        image?.self,
        certificationAuthority,
        "$apiUrl/certification/${uid}/file.pdf",
        Timestamp.fromIso8601String(deliveryDate),
        expiryDate?.let(Timestamp::fromIso8601String),
        Id<ICompany>(company),
        validity,
        Timestamp.now(),
    )
