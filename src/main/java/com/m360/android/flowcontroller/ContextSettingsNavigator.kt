/*
 * Implements SettingsNavigator by starting UserSettingsActivity from the held Activity, with a
 * plain intent and no added flags.
 */
package com.m360.android.flowcontroller

import android.app.Activity
import com.m360.android.navigation.SettingsNavigator
import com.m360.android.ui.settings.view.UserSettingsActivity

class ContextSettingsNavigator(private val context: Activity) : SettingsNavigator {

  override fun navigateToSettings() {
    context.startActivity(UserSettingsActivity.newIntent(context))
  }
}
