/*
 * Navigation destination carrying an optional URL, which is null when omitted.
 */
package com.m360.android.navigation.debug.model

import com.m360.mobile.util.navigation.Navigation

internal data class LandingNavigation(
    val url: String? = null,
) : Navigation()
