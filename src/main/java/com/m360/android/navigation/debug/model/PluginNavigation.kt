/*
 * Navigation destination whose URL is required and non-null, unlike the landing destination.
 */
package com.m360.android.navigation.debug.model

import com.m360.mobile.util.navigation.Navigation

internal data class PluginNavigation(
    val url: String,
) : Navigation()
