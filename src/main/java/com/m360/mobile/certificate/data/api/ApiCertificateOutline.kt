/*
 * Holds a certificate outline decoded from JSON by kotlinx.serialization.
 */
package com.m360.mobile.certificate.data.api

import kotlinx.serialization.Serializable

/**
 * An absent image key decodes to null through its default.
 */
@Serializable
internal data class ApiCertificateOutline(
    val _id: String,
    val name: String,
    val description: String,
    val image: String? = null,
)
