/*
 * Serializable shape of a certification record with author, training, authority, delivery and
 * expiry details.
 */
package com.m360.mobile.certificate.data.api

import kotlinx.serialization.Serializable

/**
 * Only image may be missing when decoding; expiryDate and validity accept null but still need
 * their keys under default Json settings.
 */
@Serializable
data class ApiCertification(
    val _id: String,
    val name: String,
    val authorName: String,
    val trainingName: String,
    val description: String,
    val uid: Long,
    val image: ApiCertificationImage? = null,
    val certificationAuthority: String,
    val expiryDate: String?,
    val deliveryDate: String,
    val company: String,
    val validity: Int?
)
