/*
 * Lists the login-flow destinations as a sealed hierarchy, so a when over them can cover every
 * case.
 */
package com.m360.mobile.login.navigation

import com.m360.mobile.navigation.Navigation

sealed class LoginNavigation: Navigation() {
    /**
     * Every argument has a default, so a plain Login() clears the back stack.
     */
    data class Login(
        val clearBackStack: Boolean = true,
        val ssoLogoutRedirect: String? = null,
        val showExpiredMagicLink: Boolean = false,
        val companyId: String? = null,
        val deepLink: String? = null,
        val unsupportedUrl: String? = null,
    ) : LoginNavigation()
    data class Sso(val ssoUrl: String): LoginNavigation()
    data class ChangeForgottenPassword(val login: String) : LoginNavigation()
    data class RefreshPassword(val login: String) : LoginNavigation()
}
