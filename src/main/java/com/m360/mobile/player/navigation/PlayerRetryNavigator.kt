/*
 * Navigator contract that handles only player retry navigation requests.
 */
package com.m360.mobile.player.navigation

import com.m360.mobile.navigation.Navigator

interface PlayerRetryNavigator : Navigator<PlayerRetryNavigation> {

    override fun navigate(navigation: PlayerRetryNavigation)

}
