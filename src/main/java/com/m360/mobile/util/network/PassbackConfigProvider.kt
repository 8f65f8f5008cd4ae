/*
 * Every getter reads the URL config provider anew, so a changed environment shows on the next
 * access.
 */
package com.m360.mobile.util.network

/**
 * Passback calls go to the API of the selected environment; the platform name and version make
 * the user agent, as for the main API client.
 */
class PassbackConfigProvider(
    private val platformName: String,
    private val version: String,
    private val urlConfigProvider: UrlConfigProvider,
) : PassbackApiRequestDelegate {
    /**
     * Builds a new Environment on each read, so it follows the current apiEnvironment.
     */
    val environment: Environment get() = Environment(urlConfigProvider.apiEnvironment)

    override val apiUrl: String get() = urlConfigProvider.urlConfig.apiUrl
    override val userAgentAppVersionName: String get() = version
    override val userAgentOs: String get() = platformName

    /**
     * Events are published with the token of the environment they belong to: its name.
     */
    class Environment(apiEnvironment: ApiEnvironment) {
        /**
         * The token is whatever ApiEnvironment.toString returns, unchanged.
         */
        val token: String = apiEnvironment.toString()
    }
}
