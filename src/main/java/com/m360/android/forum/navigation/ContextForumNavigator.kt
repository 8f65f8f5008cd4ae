/*
 * Turns forum navigation requests into activity launches from the given Activity. navigate picks a
 * branch by request kind. Each branch builds the forum screen intent through
 * NewsFeedForumActivity.Factory and fetches, from Koin by qualifier, the screens that should sit
 * beneath it. Collections of type "Responses" get a four-screen stack, other collections open
 * alone, and posts open with the home feed below them.
 */
package com.m360.android.forum.navigation

import android.app.Activity
import android.content.Intent
import com.m360.android.forum.ui.forum.view.NewsFeedForumActivity
import com.m360.android.util.extensions.startActivity
import com.m360.mobile.forum.navigation.ForumNavigation
import com.m360.mobile.forum.navigation.ForumNavigator
import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.homeIntentQualifier
import com.m360.mobile.profile.navigation.myProfileIntentQualifier
import com.m360.mobile.validations.navigation.correctionIntentQualifier
import com.m360.mobile.validations.navigation.correctionsIntentQualifier
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class ContextForumNavigator(
    private val context: Activity
) : ForumNavigator {
    override fun navigate(navigation: ForumNavigation) {
        when (navigation) {
            is ForumNavigation.Collection -> navigateToCollection(navigation)
            is ForumNavigation.Post -> navigateToPost(navigation)
        }
    }

    /**
     * Only this branch forwards collectionType, collectionId and templatesQuestionId; the post
     * branch passes postId alone.
     */
    private fun navigateToCollection(navigation: ForumNavigation.Collection) {
        val intent = NewsFeedForumActivity.Factory.newIntent(
            context,
            collectionType = navigation.collectionType,
            collectionId = navigation.collectionId,
            templatesQuestionId = navigation.templatesQuestionId
        )
        // This is an exact, case-sensitive string match, so any other value takes the plain launch
        // in the else branch.
        if (navigation.collectionType == "Responses") {
            // The correction intent receives the collection id as its Koin parameter, while the
            // corrections and profile intents are fetched with no parameters.
            val correctionIntent = KoinJavaComponent.getKoin()
                .get<Intent>(correctionIntentQualifier) { parametersOf(navigation.collectionId) }
            val correctionsIntent = KoinJavaComponent.getKoin().get<Intent>(correctionsIntentQualifier)
            val myProfileIntent = KoinJavaComponent.getKoin().get<Intent>(myProfileIntentQualifier)
            // Home opens on the Feed tab, the same as in the post branch.
            val homeIntent = KoinJavaComponent.getKoin()
                .get<Intent>(homeIntentQualifier) { parametersOf(HomeTab.Feed) }
            // Back stack below the collection screen, from bottom to top
            context.startActivity(
                intent,
                listOf(
                    homeIntent,
                    myProfileIntent,
                    correctionsIntent,
                    correctionIntent
                )
            )
        } else {
            context.startActivity(intent)
        }
    }

    private fun navigateToPost(navigation: ForumNavigation.Post) {
        val intent = NewsFeedForumActivity.Factory.newIntent(
            context,
            postId = navigation.postId
        )
        // Unlike the response stack, the post screen is paired with a single home intent on the
        // Feed tab rather than a list.
        val homeIntent = KoinJavaComponent.getKoin()
            .get<Intent>(homeIntentQualifier) { parametersOf(HomeTab.Feed) }
        context.startActivity(intent, homeIntent)
    }
}
