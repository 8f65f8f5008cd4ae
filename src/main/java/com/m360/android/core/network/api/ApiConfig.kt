/*
 * Builds every server URL from one domain and optional port, always over https.
 */
package com.m360.android.core.network.api

data class ApiConfig(
    val appVersionName: String,
    val apiDomain: String,
    val port: String? = null
) {

    /**
     * A null port adds nothing; otherwise ":port" is appended before the subdomain prefixes are
     * added.
     */
    private val host = "$apiDomain${port?.let { ":$it" } ?: ""}"
    private val appHost = "app.$host"
    val apiHost = "$appHost/api"
    val appUrl = "https://$appHost"
    val apiUrl = "https://$apiHost"
    val staticUrl = "https://static.$host"
}
