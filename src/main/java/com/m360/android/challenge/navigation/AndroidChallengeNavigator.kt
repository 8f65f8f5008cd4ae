/*
 * Turns challenge navigation requests into Activity launches from the Activity the navigator
 * holds. The public navigate checks which navigation subtype it received and calls one of two
 * private overloads. Opening a single challenge passes both a player intent and a home intent to
 * the startActivity extension. Opening a list starts the list screen with one intent.
 */
package com.m360.android.challenge.navigation

import android.app.Activity
import android.content.Intent
import com.m360.android.challenge.ui.list.ChallengeListActivity
import com.m360.android.challenge.ui.player.ChallengePlayerActivity
import com.m360.android.util.extensions.startActivity
import com.m360.mobile.challenge.navigation.ChallengeNavigation
import com.m360.mobile.challenge.navigation.ChallengeNavigator
import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.homeIntentQualifier
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

internal class AndroidChallengeNavigator(private val context: Activity) : ChallengeNavigator {
    override fun navigate(challengeNavigation: ChallengeNavigation) {
        when (challengeNavigation) {
            is ChallengeNavigation.Challenge -> navigate(challengeNavigation)
            is ChallengeNavigation.ChallengeList -> navigate(challengeNavigation)
        }
    }

    private fun navigate(challengeNavigation: ChallengeNavigation.Challenge) {
        val playerIntent = ChallengePlayerActivity.createIntent(context, challengeNavigation.id)
        // The home intent comes from the global Koin container under homeIntentQualifier, with the
        // Challenge tab as its parameter.
        val homeIntent = KoinJavaComponent.getKoin().get<Intent>(homeIntentQualifier) { parametersOf(HomeTab.Challenge) }
        context.startActivity(playerIntent, homeIntent)
    }

    private fun navigate(challengeListNavigation: ChallengeNavigation.ChallengeList) {
        // The list screen gets its title and challenge ids straight from the request, and no home
        // intent is built here.
        val intent = ChallengeListActivity.createIntent(context, challengeListNavigation.title, challengeListNavigation.challengeIds)
        context.startActivity(intent)
    }
}
