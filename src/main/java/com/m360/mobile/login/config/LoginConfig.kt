/*
 * Singleton holding login-related config parameters; each one is built from a key, a default
 * value, two descriptive texts and a group name.
 */
package com.m360.mobile.login.config

import com.m360.mobile.config.core.BooleanConfigParameter
import com.m360.mobile.config.core.StringConfigParameter

object LoginConfig {

    /**
     * Config to fetch SSO options for email on login screen.
     */
    val ssoGroupId = StringConfigParameter(
        "ssoGroupId",
        "",
        "Group id to fetch possible SSO for login",
        "Can be set for custom apps to display SSO buttons on email screen",
        "Group"
    )

    /**
     * Config to fetch company id for login actions.
     */
    val companyId = StringConfigParameter(
        "companyId",
        "",
        "Company id info to add at login time",
        "Can be set for custom apps to add company id at login time",
        "Group"
    )

    /**
     * Defaults to true, so the notice shows unless the config sets it to false; it is filed under
     * Features rather than Group.
     */
    val isSelfRegistrationNoticeVisible = BooleanConfigParameter(
        "is_self_registration_notice_visible",
        true,
        "Show self-registration notice",
        "Shows the self-registration notice at the bottom of the login screen",
        "Features"
    )
}
