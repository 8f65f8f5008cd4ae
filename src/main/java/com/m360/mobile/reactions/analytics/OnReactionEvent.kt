/*
 * Builds the social reaction analytics event, reporting origin and reaction type as lowercase enum
 * names; for example, COURSES is sent as courses.
 */
package com.m360.mobile.reactions.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent
import com.m360.mobile.reactions.core.entity.Reactions

public class OnReactionEvent(
    reactionType: Reactions.Type,
    origin: Origin
) : AnalyticsEvent(
    "Social - Reaction",
    mapOf("origin" to origin.name.lowercase(), "type" to reactionType.name.lowercase())
) {
    public enum class Origin {
        ACTIVITIES, COURSES
    }
}
