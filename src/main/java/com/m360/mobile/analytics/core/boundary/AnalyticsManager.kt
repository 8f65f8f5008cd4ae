/*
 * Analytics contract that callers use to identify or forget a user, scope events to a group, and
 * log events as a name with properties or as a prebuilt event.
 */
package com.m360.mobile.analytics.core.boundary

import com.m360.mobile.analytics.core.entity.AnalyticsEvent
import com.m360.mobile.analytics.core.entity.AnalyticsIdentification
import com.m360.mobile.analytics.core.entity.ChangeAppEvent

interface AnalyticsManager {
    fun clearIdentification()
    fun logEvent(name: String, properties: Map<String, Any> = emptyMap())
    fun logEvent(event: AnalyticsEvent)
    fun updateGroup(id: String?)
    fun identify(identification: AnalyticsIdentification, optOutLogging: Boolean)
    fun createChangeAppEvent(hashApp: String): ChangeAppEvent
}
