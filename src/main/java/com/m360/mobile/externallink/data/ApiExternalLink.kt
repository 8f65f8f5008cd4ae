/*
 * Serializable link shape as received from the API, where the icon name may be absent.
 */
package com.m360.mobile.externallink.data

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiExternalLink(
    val name: String,
    val url: String,
    val iconName: String?,
)
