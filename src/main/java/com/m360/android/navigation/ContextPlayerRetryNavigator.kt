/*
 * Opens ResponseRetryActivity from the held activity for the ResponseRetry variant, the only
 * PlayerRetryNavigation case handled.
 */
package com.m360.android.navigation

import android.app.Activity
import com.m360.android.validations.responseretry.ResponseRetryActivity
import com.m360.mobile.id.toId
import com.m360.mobile.player.navigation.PlayerRetryNavigation
import com.m360.mobile.player.navigation.PlayerRetryNavigator

class ContextPlayerRetryNavigator(
    private val context: Activity,
) : PlayerRetryNavigator {

    override fun navigate(playerNavigation: PlayerRetryNavigation) {
        when (playerNavigation) {
            is PlayerRetryNavigation.ResponseRetry -> navigateToResponseRetry(playerNavigation)
        }
    }

    private fun navigateToResponseRetry(navigation: PlayerRetryNavigation.ResponseRetry) {
        // The correction id is passed as it stands, while the course and element ids are first
        // converted to typed ids with toId.
        val intent =
            ResponseRetryActivity.createIntent(
                context,
                navigation.correctionId,
                navigation.courseId.toId(),
                navigation.elementId.toId(),
            )
        context.startActivity(intent)
    }
}
