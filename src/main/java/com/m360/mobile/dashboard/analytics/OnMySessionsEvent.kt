/*
 * Analytics event for the dashboard's My Sessions view that carries only a fixed name.
 */
package com.m360.mobile.dashboard.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

class OnMySessionsEvent : AnalyticsEvent(name = "Mobile Dashboard - My Sessions")
