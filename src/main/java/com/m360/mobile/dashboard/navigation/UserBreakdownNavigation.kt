/*
 * Navigation argument carrying only the session id for the user breakdown screen.
 */
package com.m360.mobile.dashboard.navigation

data class UserBreakdownNavigation(val sessionId: String)
