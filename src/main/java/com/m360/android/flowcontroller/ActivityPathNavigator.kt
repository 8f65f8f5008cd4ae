/*
 * Sends each PathNavigation request to its screen: the path description, the session chooser
 * dialog, session or slot selection, or the external enrollment plugin. navigate checks the
 * request against the wider Navigation type, which lets one when test
 * ExternalPluginNavigation.Enrollment next to the PathNavigation cases. Both path-description
 * routes go through navigateToPathDescriptionActivity and differ only in the back intent and the
 * CLEAR_TOP flag. The FragmentActivity supplies the supportFragmentManager that the dialog needs,
 * and UrlConfigProvider supplies the host for the plugin URL.
 */
package com.m360.android.flowcontroller

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.m360.android.classroom.ui.slotselection.SlotSelectionActivity
import com.m360.android.externalplugin.ui.ExternalPluginActivity
import com.m360.android.ui.home.HomeActivity
import com.m360.android.navigation.home.navigation.ActivityHomeNavigator
import com.m360.android.path.ui.description.view.PathDescriptionActivity
import com.m360.android.path.ui.sessionchooser.view.PathSessionChooserDialogFragment
import com.m360.android.path.ui.sessionselection.view.SessionSelectionActivity
import com.m360.android.util.extensions.startActivity
import com.m360.mobile.externalplugin.navigation.ExternalPluginNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.util.network.UrlConfigProvider

class ActivityPathNavigator(
  private val context: FragmentActivity,
  private val urlConfigProvider: UrlConfigProvider,
) : PathNavigator {

  override fun navigate(pathNavigation: PathNavigation) {
    when (val pathNavigation: Navigation = pathNavigation) {
      is ExternalPluginNavigation.Enrollment -> navigateToEnrollmentPlugin(pathNavigation)
      is PathNavigation.Path -> navigateToPath(pathNavigation)
      is PathNavigation.SessionChooser -> navigateToSessionChooser(pathNavigation)
      is PathNavigation.SessionSelection -> navigateToSessionSelection(pathNavigation)
      is PathNavigation.SlotSelection -> navigateToSlotSelection(pathNavigation)
      is PathNavigation.BackToPath -> navigateBackToPath(pathNavigation)
    }
  }

  /**
   * When backIntent is given, it goes to the startActivity extension along with the description
   * intent. When clearTopFlag is set, FLAG_ACTIVITY_CLEAR_TOP is added, so an existing
   * PathDescriptionActivity in the task gets the intent and the activities above it are finished.
   */
  private fun navigateToPathDescriptionActivity(
    pathId: String,
    backIntent: Intent? = null,
    clearTopFlag: Boolean = false,
  ) {
    context.startActivity(
      PathDescriptionActivity.createIntent(context, pathId).apply {
        if (clearTopFlag) {
          addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
      },
      backIntent,
    )
  }

  /**
   * Opening a path from home passes a HomeActivity intent for the originating tab and group as the
   * back intent. A null fromTab gives a null tabId.
   */
  private fun navigateToPath(navigation: PathNavigation.Path) {
    navigateToPathDescriptionActivity(
      navigation.pathId,
      backIntent = HomeActivity.createIntent(
        context,
        tabId = navigation.fromTab?.let { with(ActivityHomeNavigator) { it.toId() } },
        groupId = navigation.groupId,
      ),
    )
  }

  /**
   * Returning to a path sends no back intent and sets CLEAR_TOP, which unwinds to the description
   * screen already in the task.
   */
  private fun navigateBackToPath(navigation: PathNavigation.BackToPath) {
    navigateToPathDescriptionActivity(
      navigation.pathId,
      clearTopFlag = true,
    )
  }

  /**
   * The plugin address is the configured appUrl followed by a fixed route, with the path and
   * session ids appended as query values. For example, appUrl A, pathId p1 and session s1 give
   * A/plugin-hosting/client/#/enrollment?pathId=p1&sessionId=s1. pathId is also passed on as a
   * separate argument.
   */
  private fun navigateToEnrollmentPlugin(navigation: ExternalPluginNavigation.Enrollment) {
    context.startActivity(
      ExternalPluginActivity.createIntent(
        context,
        "${urlConfigProvider.urlConfig.appUrl}/plugin-hosting/client/#/enrollment?pathId=${navigation.pathId}&sessionId=${navigation.pathSessionId}",
        navigation.pathId,
      ),
    )
  }

  /**
   * The chooser is shown as a dialog on the activity's supportFragmentManager with a null tag, so
   * it can't later be found by tag.
   */
  private fun navigateToSessionChooser(navigation: PathNavigation.SessionChooser) {
    PathSessionChooserDialogFragment.newInstance(navigation.pathId).show(
      context.supportFragmentManager,
      null,
    )
  }

  private fun navigateToSessionSelection(navigation: PathNavigation.SessionSelection) {
    context.startActivity(
      SessionSelectionActivity.createIntent(context, navigation.pathId),
    )
  }

  private fun navigateToSlotSelection(navigation: PathNavigation.SlotSelection) {
    // Slot selection needs both the path and session ids plus classroomIdToScroll, and all three
    // go unchanged to SlotSelectionActivity's intent factory.
    val intent = SlotSelectionActivity.createIntent(
      context,
      navigation.pathId,
      navigation.pathSessionId,
      navigation.classroomIdToScroll,
    )
    context.startActivity(intent)
  }
}
