/*
 * Holds one certification's display and sync data, pairing its parsed status and type with
 * timestamps; expiryDate may be null, while deliveryDate and syncedAt are always set.
 */
package com.m360.mobile.certificate.core.model

import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp

data class CertificationSummary(
    val id: Id<CertificationSummary>,
    val name: String,
    val description: String?,
    val uid: Long,
    val downloadUrl: String,
    val syncedAt: Timestamp,
    val deliveryDate: Timestamp,
    val expiryDate: Timestamp?,
    val pathName: String,
    val sessionName: String,
    val certificationStatus: CertificationStatus,
    val type: CertificationType,
)
