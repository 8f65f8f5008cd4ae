/*
 * Handles ProgramNavigation by opening ProgramActivity for a session. Along with it, a
 * HomeActivity intent built from the originating tab and group is handed to the startActivity
 * extension.
 */
package com.m360.android.navigation

import android.app.Activity
import com.m360.android.navigation.program.main.view.ProgramActivity
import com.m360.android.ui.home.HomeActivity
import com.m360.android.ui.home.navigation.ActivityHomeNavigator
import com.m360.android.util.extensions.startActivity
import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.program.navigation.ProgramNavigation
import com.m360.mobile.program.navigation.ProgramNavigator

class ActivityProgramNavigator(private val context: Activity) : ProgramNavigator {

  override fun navigate(navigation: ProgramNavigation) {
    when (navigation) {
      is ProgramNavigation.Session -> navigateToSession(navigation)
    }
  }

  /**
   * fromTab is matched by name onto HomeTab with valueOf before its id is taken, so its name must
   * equal a HomeTab constant or valueOf throws IllegalArgumentException. A null fromTab gives a
   * null tabId.
   */
  private fun navigateToSession(navigation: ProgramNavigation.Session) {
    context.startActivity(
      ProgramActivity.createIntent(context, navigation.sessionId),
      HomeActivity.createIntent(
        context,
        tabId = navigation.fromTab?.let { with(ActivityHomeNavigator) { HomeTab.valueOf(it.name).toId() } },
        groupId = navigation.groupId,
      ),
    )
  }
}
