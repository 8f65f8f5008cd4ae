/*
 * Builds two analytics events from path, session, user and company ids, and hands each one
 * unchanged to the injected AnalyticsManager. Each event is an AnalyticsEvent subclass whose name
 * string and property map are fixed at construction. Callers build the event and pass it to the
 * matching method. Ids go into the map as their raw values.
 */
package com.m360.mobile.path.analytics

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.analytics.core.entity.AnalyticsEvent
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.user.core.entity.IUser

class PathAnalytics(private val analytics: AnalyticsManager) {

    fun onLanguageChange(event: LanguageChangedEvent) {
        analytics.logEvent(event)
    }

    fun onUnrolledDisabledClicked(event: UnrolledDisabledEvent) {
        analytics.logEvent(event)
    }

    /**
     * A null pathSessionId is sent as an empty param value rather than being dropped from the map.
     */
    class LanguageChangedEvent(
        userId: Id<IUser>,
        pathId: Id<IPath>,
        pathSessionId: Id<PathSession>?,
        formerLanguageSelected: String,
        newLanguageSelected: String,
    ) : AnalyticsEvent(
        "paths - switch path language in path player",
        properties = mapOf(
            "userId" to userId.raw,
            "pathId" to pathId.raw,
            "pathSessionId" to pathSessionId?.raw.orEmpty(),
            "formerLanguageSelected" to formerLanguageSelected,
            "newLanguageSelected" to newLanguageSelected,
        ),
    )

    /**
     * Unlike LanguageChangedEvent, every id here is non-null, so all four properties are filled
     * straight from the caller's arguments with no empty fallback.
     */
    class UnrolledDisabledEvent(
        pathId: Id<IPath>,
        pathSessionId: Id<PathSession>,
        companyId: Id<ICompany>,
        companyName: String,
    ) : AnalyticsEvent(
        "mobile - path homepage - clicked on disabled button to unenroll",
        properties = mapOf(
            "pathId" to pathId.raw,
            "pathSessionId" to pathSessionId.raw,
            "companyId" to companyId.raw,
            "companyName" to companyName,
        ),
    )
}
