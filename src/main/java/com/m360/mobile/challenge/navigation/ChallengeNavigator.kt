/*
 * Narrows the generic navigator so it only accepts challenge navigation targets.
 */
package com.m360.mobile.challenge.navigation

import com.m360.mobile.navigation.Navigator

interface ChallengeNavigator : Navigator<ChallengeNavigation> {
    override fun navigate(navigation: ChallengeNavigation)
}
