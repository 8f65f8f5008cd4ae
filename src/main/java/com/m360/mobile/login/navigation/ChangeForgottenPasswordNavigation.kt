/*
 * A value-compared navigation payload that carries a reset token.
 */
package com.m360.mobile.login.navigation

import com.m360.mobile.navigation.Navigation

data class ChangeForgottenPasswordNavigation(
    val resetToken: String,
) : Navigation()
