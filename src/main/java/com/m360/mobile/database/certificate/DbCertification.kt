/*
 * Holds one certificate record as read-only values; only image, expiryDate and validity may be
 * null.
 */
package com.m360.mobile.database.certificate

/**
 * As a data class, instances with equal fields compare equal.
 */
data class DbCertification(
    val id: String,
    val certificateName: String,
    val recipientName: String,
    val trainingName: String,
    val certificateDescription: String,
    val uid: Long,
    val downloadUrl: String,
    val syncedAt: Long,
    val image: String?,
    val certificationAuthority: String,
    val deliveryDate: Long,
    val expiryDate: Long?,
    val companyId: String,
    val validity: Long?
)
