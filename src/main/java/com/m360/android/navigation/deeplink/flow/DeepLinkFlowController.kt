/*
 * Turns each deep-link destination of DeepLinkContract.FlowController into an Intent for
 * ActivityStarter. Every route passes startActivity a lambda that builds its intent from the
 * context it is given, so the controller holds no context of its own. The browser route instead
 * asks BrowserIntentChooser for an intent, and account creation first packs its fields into
 * AccountCreationParams. No state is kept, so routes can be called in any order.
 */
package com.m360.android.navigation.deeplink.flow

import com.m360.android.flowcontroller.PlayerIntentFactory
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.login.ui.accountcreation.model.AccountCreationParams
import com.m360.android.login.ui.accountcreation.view.AccountCreationActivity
import com.m360.android.navigation.catalog.view.CatalogActivity
import com.m360.android.navigation.deeplink.DeepLinkContract
import com.m360.android.navigation.deeplink.flow.browser.BrowserIntentChooser
import com.m360.android.navigation.deeplink.flow.starter.ActivityStarter
import com.m360.android.navigation.forum.view.ForumActivity
import com.m360.android.navigation.groups.detailed.view.GroupActivity
import com.m360.android.navigation.landing.view.LandingActivity
import com.m360.android.navigation.main.view.MainActivity
import com.m360.android.navigation.profile.view.UserProfileActivity
import com.m360.android.navigation.program.main.view.ProgramActivity
import com.m360.android.navigation.workspace.view.WorkspaceActivity
import javax.inject.Inject

/**
 * Each route only builds an intent; starting it is left to the injected ActivityStarter.
 */
class DeepLinkFlowController @Inject constructor(
    private val activityStarter: ActivityStarter,
    private val browserIntentChooser: BrowserIntentChooser,
    private val playerIntentFactory: PlayerIntentFactory,
) : DeepLinkContract.FlowController {

    /**
     * routeToSessionModule builds exactly the same intent as this route.
     */
    override fun routeToSession(sessionId: String) {
        activityStarter.startActivity { context ->
            ProgramActivity.createIntent(context, sessionId)
        }
    }

    /**
     * Course intents come from PlayerIntentFactory rather than from an activity's own factory
     * method.
     */
    override fun routeToCourse(courseId: String) {
        activityStarter.startActivity { context ->
            playerIntentFactory.newCourseIntent(context, courseId)
        }
    }

    override fun routeToGroup(groupId: String) {
        activityStarter.startActivity { context -> GroupActivity.createIntent(context, groupId) }
    }

    /**
     * All three values are passed through unchanged, so the forum screen gets the post id
     * alongside the forum id and its type.
     */
    override fun routeToForum(forumId: String, forumType: ApiPostCollectionType, postId: String) {
        activityStarter.startActivity { context ->
            ForumActivity.createIntent(context, forumId, forumType, postId)
        }
    }

    override fun routeToUserProfile() {
        activityStarter.startActivity { context -> UserProfileActivity.createIntent(context) }
    }

    override fun routeToWorkspace() {
        activityStarter.startActivity { context -> WorkspaceActivity.createIntent(context) }
    }

    override fun routeToHome() {
        activityStarter.startActivity { context -> MainActivity.createIntent(context) }
    }

    override fun routeToCatalog() {
        activityStarter.startActivity { context -> CatalogActivity.createIntent(context) }
    }

    // The module index is not used: the session opens on its program screen.
    override fun routeToSessionModule(sessionId: String, moduleIndex: String) {
        activityStarter.startActivity { context ->
            ProgramActivity.createIntent(context, sessionId)
        }
    }

    /**
     * The lambda ignores the context, because the chooser builds its intent alone and returns null
     * when no browser remains after exclusions.
     */
    override fun routeToBrowser(url: String) {
        activityStarter.startActivity { browserIntentChooser.getIntent(url) }
    }

    override fun routeToLanding() {
        activityStarter.startActivity { context -> LandingActivity.newIntent(context) }
    }

    override fun routeToAccountCreation(
        signToken: String,
        lang: String,
        mail: String,
        company: String,
        toDeactivateAt: String?
    ) {
        // The params are built before the lambda, so their values are fixed when this route is
        // called.
        val params = AccountCreationParams(signToken, lang, mail, company, toDeactivateAt)
        activityStarter.startActivity { context -> AccountCreationActivity.newIntent(context, params) }
    }
}
