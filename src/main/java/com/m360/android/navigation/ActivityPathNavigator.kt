/*
 * Maps each PathNavigation variant onto a screen opened from the held FragmentActivity: the path
 * description, a session chooser dialog, session selection or classroom slot selection. The two
 * routes to the path description share navigateToPathDescriptionActivity and differ only in the
 * extra intent and flag they pass. Opening a path forwards a home-screen intent built from the
 * originating tab and group. Going back to a path passes no extra intent and sets
 * FLAG_ACTIVITY_CLEAR_TOP. The session chooser is the only route shown as a dialog fragment
 * instead of an activity.
 */
package com.m360.android.navigation

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.m360.android.classroom.ui.slotselection.SlotSelectionActivity
import com.m360.android.path.ui.description.view.PathDescriptionActivity
import com.m360.android.path.ui.sessionchooser.view.PathSessionChooserDialogFragment
import com.m360.android.path.ui.sessionselection.view.SessionSelectionActivity
import com.m360.android.ui.home.HomeActivity
import com.m360.android.ui.home.navigation.ActivityHomeNavigator
import com.m360.android.util.extensions.startActivity
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathNavigator

class ActivityPathNavigator(
    private val context: FragmentActivity,
) : PathNavigator {

    override fun navigate(pathNavigation: PathNavigation) {
        when (pathNavigation) {
            is PathNavigation.Path -> navigateToPath(pathNavigation)
            is PathNavigation.SessionChooser -> navigateToSessionChooser(pathNavigation)
            is PathNavigation.SessionSelection -> navigateToSessionSelection(pathNavigation)
            is PathNavigation.SlotSelection -> navigateToSlotSelection(pathNavigation)
            is PathNavigation.BackToPath -> navigateBackToPath(pathNavigation)
        }
    }

    /**
     * backIntent defaults to null and clearTopFlag to false, so a caller that omits them gets a
     * plain launch of the description screen.
     */
    private fun navigateToPathDescriptionActivity(
        pathId: String,
        backIntent: Intent? = null,
        clearTopFlag: Boolean = false,
    ) {
        val intent = PathDescriptionActivity.createIntent(context, pathId)
        if (clearTopFlag) {
            // With CLEAR_TOP, if a description activity is already in the task, the activities
            // above it are finished before it receives the intent, instead of a new copy being
            // stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        context.startActivity(intent, backIntent)
    }

    private fun navigateToPath(navigation: PathNavigation.Path) {
        val intent = HomeActivity.createIntent(
            context = context,
            tabId = navigation.fromTab?.let { with(ActivityHomeNavigator) { it.toId() } },
            groupId = navigation.groupId,
        )
        navigateToPathDescriptionActivity(
            pathId = navigation.pathId,
            backIntent = intent,
            clearTopFlag = false,
        )
    }

    private fun navigateBackToPath(navigation: PathNavigation.BackToPath) {
        navigateToPathDescriptionActivity(
            pathId = navigation.pathId,
            backIntent = null,
            clearTopFlag = true,
        )
    }

    private fun navigateToSessionChooser(navigation: PathNavigation.SessionChooser) {
        PathSessionChooserDialogFragment
            .newInstance(navigation.pathId)
            .show(context.supportFragmentManager, null)
    }

    private fun navigateToSessionSelection(navigation: PathNavigation.SessionSelection) {
        context.startActivity(
            SessionSelectionActivity.createIntent(
                context = context,
                pathId = navigation.pathId,
            ),
        )
    }

    private fun navigateToSlotSelection(navigation: PathNavigation.SlotSelection) {
        context.startActivity(
            SlotSelectionActivity.createIntent(
                context,
                navigation.pathId,
                navigation.pathSessionId,
                navigation.classroomIdToScroll,
            ),
        )
    }
}
