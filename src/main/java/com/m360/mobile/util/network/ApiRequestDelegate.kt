/*
 * Groups the user-agent values, URL and locale sources, version check and authentication delegate
 * in one object. apiUrl and globalizationLanguage are read again from their sources on every
 * access, so changes take effect without rebuilding it.
 */
package com.m360.mobile.util.network

import com.m360.mobile.util.LocaleRepository

class ApiRequestDelegate(
    val userAgentOs: String,
    val userAgentAppVersionName: String,
    val urlConfigProvider: UrlConfigProvider,
    val apiMinVersionDelegate: ApiMinVersionDelegate,
    val localeRepository: LocaleRepository,
    val authenticationDelegate: AuthenticationDelegate,
) {
    val apiUrl: String get() = urlConfigProvider.urlConfig.apiUrl
    val globalizationLanguage: String by localeRepository::currentContentLanguage

    fun isAppCompatibleWithApi(minVersion: String) =
        apiMinVersionDelegate.isAppCompatibleWithApi(minVersion)

}
