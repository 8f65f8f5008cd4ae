/*
 * Serializable summary of one certification; only description and expiryDate accept null, and both
 * dates stay unparsed strings.
 */
package com.m360.mobile.certificate.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCertificationSummary(
    val _id: String,
    val name: String,
    val description: String?,
    val uid: Long,
    val pathName: String,
    val sessionName: String,
    val certificationStatus: String,
    val deliveryDate: String,
    val expiryDate: String?,
    val type: String,
)
