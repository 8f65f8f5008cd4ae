/*
 * Navigation targets for challenges: one challenge by id, or a titled list of ids.
 */
package com.m360.mobile.challenge.navigation

import com.m360.mobile.navigation.Navigation

sealed class ChallengeNavigation : Navigation() {
    data class Challenge(val id: String) : ChallengeNavigation()
    data class ChallengeList(val title: String, val challengeIds: List<String>) : ChallengeNavigation()
}
