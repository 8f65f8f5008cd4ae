/*
 * Analytics event that carries only a fixed name for sending a reminder.
 */
package com.m360.mobile.managerdashboard.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

class OnSendReminderEvent : AnalyticsEvent(name = "manager dashboard - send reminder")
