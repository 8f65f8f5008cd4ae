/*
 * Handles PlayerRetryNavigation by opening ResponseRetryActivity. The single ResponseRetry case
 * carries a correction id together with course and element ids.
 */
package com.m360.android.flowcontroller

import android.app.Activity
import com.m360.android.validations.responseretry.ResponseRetryActivity
import com.m360.mobile.player.navigation.PlayerRetryNavigation
import com.m360.mobile.player.navigation.PlayerRetryNavigator
import com.m360.mobile.util.toId

class ContextPlayerRetryNavigator(private val context: Activity) : PlayerRetryNavigator {

  override fun navigate(playerNavigation: PlayerRetryNavigation) {
    when (playerNavigation) {
      is PlayerRetryNavigation.ResponseRetry -> navigateToResponseRetry(playerNavigation)
    }
  }

  private fun navigateToResponseRetry(navigation: PlayerRetryNavigation.ResponseRetry) {
    // courseId and elementId are converted with toId before they reach the intent factory, while
    // correctionId is passed as it is.
    val intent = ResponseRetryActivity.createIntent(
      context,
      navigation.correctionId,
      navigation.courseId.toId(),
      navigation.elementId.toId(),
    )
    context.startActivity(intent)
  }
}
