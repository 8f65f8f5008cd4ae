/*
 * Home-screen destination: by default it opens the MyWork tab, keeps the back stack and carries no
 * group or URL.
 */
package com.m360.mobile.home.navigation

import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.Navigation

data class HomeNavigation(
    val tab: HomeTab = HomeTab.MyWork,
    val groupId: String? = null,
    val clearBackStack: Boolean = false,
    val unsupportedUrl: String? = null,
) : Navigation()
