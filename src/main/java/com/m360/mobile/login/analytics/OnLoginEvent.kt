/*
 * Analytics login event whose loginAuthentication property comes from getLoginType: noEmail true
 * maps to Username, false to Email, and the enum name is lowercased, giving "username" or "email".
 */
package com.m360.mobile.login.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

/**
 * On login analytics event.
 */
class OnLoginEvent(
    noEmail: Boolean
) : AnalyticsEvent(
    name = "Mobile - Logged in",
    properties = mapOf("loginAuthentication" to getLoginType(noEmail).name.lowercase())
) {
    enum class LoginType {
        Username,
        Email
    }

    companion object {
        fun getLoginType(
            noEmail: Boolean
        ): LoginType {
            return if (noEmail) {
                LoginType.Username
            } else {
                LoginType.Email
            }
        }
    }
}
