/*
 * Holds a shorter certificate record, with its status and type kept as plain strings.
 */
package com.m360.mobile.database.certificate

/**
 * Only description and expiryDate may be null.
 */
data class DbCertificationSummary(
    val id: String,
    val name: String,
    val description: String?,
    val uid: Long,
    val downloadUrl: String,
    val syncedAt: Long,
    val deliveryDate: Long,
    val expiryDate: Long?,
    val pathName: String,
    val sessionName: String,
    val certificationStatus: String,
    val type: String
)
