/*
 * Handles navigation for the login, catalog, search, forum, achievements and reaction summary
 * features, each of which sees it only through its own interface. Every route starts a screen
 * directly from the Activity it is given. Course and element screens are built by
 * PlayerIntentFactory, so they open the same way as from the feed.
 */
package com.m360.android.flowcontroller

import android.app.Activity

import com.m360.android.R
import com.m360.android.achievements.ui.list.AchievementsNavigator
import com.m360.android.catalog.ui.CatalogFlowController
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.forum.ui.forum.ForumFlowController
import com.m360.android.login.ui.LoginFlowController
import com.m360.android.navigation.groups.detailed.view.GroupActivity
import com.m360.android.navigation.home.view.HomeActivity
import com.m360.android.navigation.program.main.view.ProgramActivity
import com.m360.android.navigation.user.list.view.UserListActivity
import com.m360.android.navigation.userprofile.view.UserProfileActivity
import com.m360.android.path.ui.description.view.PathDescriptionActivity
import com.m360.android.player.courseplayer.ui.reactions.summary.summary.ReactionSummaryFlowController
import com.m360.android.search.ui.SearchFlowController

import javax.inject.Inject

class FlowController @Inject constructor(
    private val playerIntentFactory: PlayerIntentFactory
) : LoginFlowController, CatalogFlowController,
    SearchFlowController, ForumFlowController,
    AchievementsNavigator,
    ReactionSummaryFlowController {

    override fun routeToMain(activity: Activity) {
        activity.startActivity(
            HomeActivity.createIntent(activity)
        )
    }

    override fun routeToCourse(activity: Activity, courseId: String) {
        // Sets the bottom slide-in as the enter animation and 0, meaning no animation, for the
        // exit.
        activity.overridePendingTransition(R.anim.slide_in_bottom, 0)

        activity.startActivity(
            playerIntentFactory.newCourseIntent(activity, courseId)
        )
    }

    override fun routeToProgram(activity: Activity, programId: String) {
        activity.startActivity(
                ProgramActivity.createIntent(
                        activity, programId
                )
        )
    }

    override fun routeToPath(activity: Activity, pathId: String) {
        activity.startActivity(PathDescriptionActivity.createIntent(activity, pathId))
    }

    override fun routeToUser(activity: Activity, userId: String) {
        activity.startActivity(
            UserProfileActivity.createIntent(
                activity, userId
            )
        )
    }

    override fun routeToGroup(activity: Activity, groupId: String) {
        activity.startActivity(
            GroupActivity.createIntent(
                activity, groupId
            )
        )
    }

    /**
     * Unlike the feed route, this one receives the subtitle as non-null and passes it on as is.
     */
    override fun routeToUserList(activity: Activity, title: String, subtitle: String, userIds: List<String>) {
        activity.startActivity(
            UserListActivity.createIntent(
                activity, title, subtitle, userIds
            )
        )
    }

    /**
     * Opens the home screen and passes the catalog menu id along with the intent.
     */
    override fun routeToCatalog(activity: Activity) {
        activity.startActivity(
            HomeActivity.createIntent(activity, R.id.catalog)
        )
    }

    /**
     * Takes no program id; the viewer intent needs only the course, the element and its type.
     */
    override fun routeToCourseElement(
        activity: Activity,
        elementId: String,
        elementType: CourseElementType,
        courseId: String
    ) {
        activity.startActivity(
            playerIntentFactory.newViewerIntent(
                activity, courseId, elementId, elementType
            )
        )
    }

}
