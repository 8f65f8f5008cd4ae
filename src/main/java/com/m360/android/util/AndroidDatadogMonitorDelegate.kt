/*
 * Writes one info log to a Datadog Logger for each Monitoring passed to save. The config flag is
 * read on every call, so turning monitoring off takes effect at the next save.
 */
package com.m360.android.util

import com.datadog.android.log.Logger
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.config.core.GeneralConfig
import com.m360.mobile.monitoring.Monitor
import com.m360.mobile.monitoring.Monitoring

/**
 * Sends each monitored action to Datadog while monitoring is on in the config, with the mail of
 * the signed-in user when there is one.
 */
class AndroidDatadogMonitorDelegate(
    private val accountRepository: AccountRepository,
    private val configRepository: ConfigRepository,
) : Monitor.Delegate {
    /**
     * Built lazily on the first save that passes the config check, so no logger is created while
     * monitoring stays off.
     */
    private val logger by lazy { Logger.Builder().setName("Monitoring").build() }

    override fun save(monitoring: Monitoring) {
        if (!configRepository.getConfigValue(GeneralConfig.isMonitoringEnabled)) return
        // The message is the Monitoring's toString, and the attributes repeat its fields as
        // separate keys. usr.email is null when there is no authentication.
        logger.i(
            monitoring.toString(),
            attributes = mapOf(
                "action" to monitoring.actionName,
                "success" to monitoring.success,
                "duration" to monitoring.time,
                "usr.email" to accountRepository.authentication?.mail,
            ),
        )
    }
}
