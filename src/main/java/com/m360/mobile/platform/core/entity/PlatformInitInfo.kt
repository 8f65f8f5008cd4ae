/*
 * Carries the two base URLs that BaseUrlSessionListener passes to the URL config.
 */
package com.m360.mobile.platform.core.entity

data class PlatformInitInfo(
    val mediaBaseUrl: String,
    val videoDirectDownloadBaseUrl: String
)
