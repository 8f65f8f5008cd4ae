/*
 * Holds the base URLs for one environment and region. The app URL is fixed at construction. The
 * media and video download URLs come from mutable platform overrides when set, and otherwise from
 * the default media URL. domain and apiUrl are computed once. The media getters are computed on
 * each access, so they follow later override assignments.
 */
package com.m360.mobile.util.network

import io.ktor.http.Url

/**
 * Equality, hashCode and copy use only the two constructor values, so configs that differ only in
 * overrides compare equal and copy() drops the overrides.
 */
data class UrlConfig(
    val appUrl: String,
    private val defaultMediaAppUrl: String
) {
    var platformMediaAppUrl: String? = null
    var platformVideoDownloadUrl: String? = null

    /**
     * host excludes the port, so a container config on 8443 has a domain without ":8443".
     */
    val domain = Url(appUrl).host
    val apiUrl = "$appUrl/api"
    val mediaAppUrl get() = platformMediaAppUrl ?: defaultMediaAppUrl
    val mediaApiUrl get() = "${mediaAppUrl}/api"
    /**
     * This falls back to defaultMediaAppUrl, not platformMediaAppUrl, so setting only the media
     * override leaves video downloads on the default.
     */
    val videoDownloadUrl get() = platformVideoDownloadUrl ?: defaultMediaAppUrl

    companion object {
        fun productionEU() = UrlConfig(
            appUrl = "https://app.platform.example",
            defaultMediaAppUrl = "https://app.platform.example"
        )

        fun productionUS() = UrlConfig(
            appUrl = "https://us.platform.example",
            defaultMediaAppUrl = "https://app.platform.example"
        )

        fun stagingEU() = UrlConfig(
            appUrl = "https://staging.platform-dev.example",
            defaultMediaAppUrl = "https://app.staging.platform-dev.example"
        )

        fun stagingUS() = UrlConfig(
            appUrl = "https://us.staging.platform-dev.example",
            defaultMediaAppUrl = "https://app.us.staging.platform-dev.example"
        )

        fun lvmhSandbox() = UrlConfig(
            appUrl = "https://app.client-sandbox.platform-dev.example",
            defaultMediaAppUrl = "https://app.app.client-sandbox.platform-dev.example"
        )

        fun e2e() = UrlConfig(
            appUrl = "https://cypress.courses.example:8444",
            defaultMediaAppUrl = "https://app.courses.example"
        )

        /**
         * The number becomes the port of both the app and media URLs.
         */
        fun container(containerNumber: Int) = UrlConfig(
            appUrl = "https://app.test-containers.platform-dev.example:$containerNumber",
            defaultMediaAppUrl = "https://app.test-containers.platform-dev.example:$containerNumber"
        )

        fun moocContainer(containerNumber: Int) = UrlConfig(
            appUrl = "https://app.courses.example:$containerNumber",
            defaultMediaAppUrl = "https://app.courses.example:$containerNumber"
        )
    }
}
