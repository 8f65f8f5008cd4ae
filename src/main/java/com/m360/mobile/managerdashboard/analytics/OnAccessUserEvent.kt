/*
 * Analytics event that carries only a fixed name for opening user stats.
 */
package com.m360.mobile.managerdashboard.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

class OnAccessUserEvent : AnalyticsEvent("manager dashboard - access user stats")
