// Stands in for the Datadog SDK's configuration (com.datadoghq:dd-sdk-android-core), which no
// registry here serves.
package com.datadog.android.core.configuration

import com.datadog.android.DatadogSite

class Configuration private constructor(
    val clientToken: String,
    val env: String,
    val crashReportsEnabled: Boolean,
    val site: DatadogSite,
) {
    class Builder(private val clientToken: String, private val env: String) {
        private var crashReportsEnabled = true
        private var site = DatadogSite.US1

        fun setCrashReportsEnabled(enabled: Boolean) = apply { crashReportsEnabled = enabled }

        fun useSite(site: DatadogSite) = apply { this.site = site }

        fun build() = Configuration(clientToken, env, crashReportsEnabled, site)
    }
}
