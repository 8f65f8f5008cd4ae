/*
 * Defines an analytics event identified only by its fixed name.
 */
package com.m360.mobile.reactions.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

public class OnRelevanceReactionCommentEvent : AnalyticsEvent("Social - Type relevance info on popup")
