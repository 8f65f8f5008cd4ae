/*
 * Serializable pair of a certification image's type and self strings.
 */
package com.m360.mobile.certificate.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCertificationImage(val type: String, val self: String)
