/*
 * Groups five boolean developer switches, all in the Dev group, which callers read by passing
 * these objects to ConfigRepository.
 */
package com.m360.mobile.config.core

object GeneralConfig {

    /**
     * Two of the five ids are camelCase and three are snake_case, so any stored key must match the
     * id exactly as written.
     */
    val skipLegalConsent = BooleanConfigParameter(
        id = "skipLegalConsent",
        defaultValue = false,
        title = "Skip displaying legal consent dialog",
        description = "Can be set for faster development or e2e tests",
        group = "Dev",
    )

    /**
     * Defaults to true; only this switch and isMonitoringEnabled start on, while the other three
     * default to false.
     */
    val isPendoEnabled = BooleanConfigParameter(
        id = "is_pendo_enabled",
        defaultValue = true,
        title = "Enable or disable pendo",
        description = "Can be set for faster development or e2e tests",
        group = "Dev",
    )

    /**
     * Off by default, so curl command logging for API calls happens only when this flag is set to
     * true.
     */
    val isLogCurl = BooleanConfigParameter(
        id = "is_log_curl_enabled",
        defaultValue = false,
        title = "Enable or disable logging of curl command for each API call",
        description = "Can be set for ease of debugging API calls.",
        group = "Dev",
    )

    val isMonitoringEnabled = BooleanConfigParameter(
        id = "is_monitoring_enabled",
        defaultValue = true,
        title = "Enable or disable Datadog monitoring",
        description = "Enable to track methods latency",
        group = "Dev",
    )

    /**
     * Off by default, so the external link confirmation view is shown unless this flag is set to
     * true.
     */
    val skipExternalLinkConfirmationView = BooleanConfigParameter(
        id = "skipExternalLinkConfirmationView",
        defaultValue = false,
        title = "Skip displaying external link confirmation view",
        description = "Can be set for e2e tests",
        group = "Dev",
    )
}
