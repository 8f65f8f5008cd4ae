/*
 * Maps PathStepsNavigation requests to activity launches. The one handled case, PathSteps, opens
 * PathStepsActivity with its path id and step id passed straight to the intent factory.
 */
package com.m360.android.flowcontroller

import android.app.Activity
import com.m360.android.path.ui.steps.PathStepsActivity
import com.m360.mobile.path.navigation.PathStepsNavigation
import com.m360.mobile.path.navigation.PathStepsNavigator

class ContextPathStepsNavigator(private val context: Activity) : PathStepsNavigator {

  override fun navigate(navigation: PathStepsNavigation) {
    when (navigation) {
      is PathStepsNavigation.PathSteps -> navigateToPathStep(navigation)
    }
  }

  private fun navigateToPathStep(navigation: PathStepsNavigation.PathSteps) {
    context.startActivity(
      PathStepsActivity.createIntent(
        context,
        navigation.pathId,
        navigation.stepId,
      ),
    )
  }
}
