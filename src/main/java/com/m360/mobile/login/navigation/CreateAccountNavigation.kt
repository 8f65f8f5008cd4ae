/*
 * A navigation payload with a sign token and an optional, nullable route.
 */
package com.m360.mobile.login.navigation

import com.m360.mobile.navigation.Navigation

data class CreateAccountNavigation(
    val signToken: String,
    val route: String?,
) : Navigation()
