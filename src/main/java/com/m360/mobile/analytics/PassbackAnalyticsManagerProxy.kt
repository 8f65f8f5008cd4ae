package com.m360.mobile.analytics

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.analytics.core.boundary.PassbackAnalyticsRepository
import com.m360.mobile.analytics.core.entity.AnalyticsEvent
import com.m360.mobile.analytics.core.entity.AnalyticsIdentification
import com.m360.mobile.analytics.core.entity.ChangeAppEvent
import com.m360.mobile.util.getOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The PassbackAnalyticsManagerProxy class implements the AnalyticsManager interface to provide a proxy for logging analytics events.
 * This class is responsible for delegating event logging to another AnalyticsManager and a whitelist of events that should also be logged in the [PassbackAnalyticsRepository].
 *
 * @property passbackAnalyticsRepository The repository used to log events in another system.
 * @property analyticsManager The AnalyticsManager responsible for logging events to the proxy.
 * @property uiScope The proxy's scope for coroutines.
 */
class PassbackAnalyticsManagerProxy(
    private val passbackAnalyticsRepository: PassbackAnalyticsRepository,
    private val accountRepository: AccountRepository,
    private val analyticsManager: AnalyticsManager,
    uiScope: CoroutineScope,
) : AnalyticsManager, CoroutineScope by uiScope {

    /**
     * Only these event names are also sent to the passback repository; all events still go to the
     * wrapped manager.
     */
    private val eventsWhiteList = setOf(
        "Learn - Play Activity",
        "Play training",
        "Finish training",
        "Mobile - Logged in",
        "Social - Like",
    )

    override fun logEvent(name: String, properties: Map<String, Any>) {
        // The wrapped manager is called first and synchronously, so passback logging can never
        // hold it up.
        analyticsManager.logEvent(name, properties)
        if (eventsWhiteList.contains(name)) {
            // Runs in the injected scope, so the user lookup and passback call happen after
            // logEvent returns and stop if the scope is cancelled.
            launch {
                passbackAnalyticsRepository.logEvent(name, addUserId(properties))
            }
        }
    }

    override fun logEvent(event: AnalyticsEvent) {
        analyticsManager.logEvent(event)
        if (eventsWhiteList.contains(event.name)) {
            launch {
                passbackAnalyticsRepository.logEvent(
                    name = event.name,
                    properties = addUserId(event.properties)
                )
            }
        }
    }

    private suspend fun addUserId(properties: Map<String, Any>): Map<String, Any> {
        // When there is no account user, the event goes out without a userId rather than being
        // dropped.
        val userId = accountRepository.getAccountUser().getOrNull()?.id?.raw
        if (userId == null) {
            return properties
        } else {
            // Copies the map, so the caller's properties never gain the userId key.
            return properties
                .toMutableMap()
                .apply {
                    put("userId", userId)
                }
        }
    }

    override fun clearIdentification() {
        analyticsManager.clearIdentification()
    }


    override fun createChangeAppEvent(hashApp: String): ChangeAppEvent {
        return analyticsManager.createChangeAppEvent(hashApp)
    }

    override fun identify(identification: AnalyticsIdentification, optOutLogging: Boolean) {
        analyticsManager.identify(identification, optOutLogging)
    }

    override fun updateGroup(id: String?) {
        analyticsManager.updateGroup(id)
    }
}
