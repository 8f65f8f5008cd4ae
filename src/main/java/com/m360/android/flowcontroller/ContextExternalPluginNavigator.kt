/*
 * Offers two direct launches from an Activity: ExternalPluginActivity for a URL and an optional
 * path id, and a return to a path's description screen.
 */
package com.m360.android.flowcontroller

import android.app.Activity
import android.content.Intent
import com.m360.android.externalplugin.ui.ExternalPluginActivity
import com.m360.android.path.ui.description.view.PathDescriptionActivity

class ContextExternalPluginNavigator(private val context: Activity) {

  fun navigateToExternalPlugin(url: String, pathId: String?) {
    val intent = ExternalPluginActivity.createIntent(context, url, pathId)
    context.startActivity(intent)
  }

  /**
   * CLEAR_TOP finishes the activities above an existing PathDescriptionActivity in the task
   * instead of stacking a new one on top.
   */
  fun navigateBackToPath(pathId: String) {
    val intent = PathDescriptionActivity.createIntent(context, pathId)
      .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    context.startActivity(intent)
  }
}
