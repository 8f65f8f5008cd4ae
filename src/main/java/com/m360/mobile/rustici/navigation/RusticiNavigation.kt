/*
 * Sealed set of navigation targets for the course player, including the offline player.
 */
package com.m360.mobile.rustici.navigation

import com.m360.mobile.util.navigation.Navigation

sealed class RusticiNavigation : Navigation() {
    data object PlayerOffline : RusticiNavigation()
}
