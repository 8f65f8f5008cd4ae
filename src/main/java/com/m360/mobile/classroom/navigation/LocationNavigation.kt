/*
 * Two location destinations: a Map carrying an address, or a WebPage carrying a hyperlink.
 */
package com.m360.mobile.classroom.navigation

import com.m360.mobile.navigation.Navigation

sealed class LocationNavigation : Navigation() {
    data class Map(val address: String): LocationNavigation()
    data class WebPage(val hyperlink: String): LocationNavigation()
}
