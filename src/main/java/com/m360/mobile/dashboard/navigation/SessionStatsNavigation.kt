/*
 * Navigation argument carrying only the session id for the session statistics screen.
 */
package com.m360.mobile.dashboard.navigation

data class SessionStatsNavigation(val sessionId: String)
