/*
 * Reset-password destination whose flag says whether to show an invalid-link error.
 */
package com.m360.mobile.login.navigation

import com.m360.mobile.navigation.Navigation

data class ResetPasswordNavigation(val showInvalidLinkError: Boolean) : Navigation()
