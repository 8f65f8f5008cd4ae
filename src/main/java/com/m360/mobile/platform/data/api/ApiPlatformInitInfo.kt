/*
 * Serializable model holding two base URL strings, one for media and one for direct video
 * downloads.
 */
package com.m360.mobile.platform.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiPlatformInitInfo(
    val mediaBaseUrl: String,
    val videoDirectDownloadBaseUrl: String,
)
