/*
 * Implements TrainingsNavigator by starting HistoryActivity from the held Activity. Its intent
 * takes no arguments from the caller.
 */
package com.m360.android.flowcontroller

import android.app.Activity
import com.m360.android.navigation.TrainingsNavigator
import com.m360.android.navigation.history.HistoryActivity

class ContextTrainingsNavigator(private val context: Activity) : TrainingsNavigator {

  override fun navigateToTrainingsHistory() {
    context.startActivity(HistoryActivity.createIntent(context))
  }
}
