/*
 * Dashboard screen origins, whose constant names events send verbatim as property values.
 */
package com.m360.mobile.dashboard.analytics

enum class Source {
    MySessions, SessionStats, UserBreakdown
}
