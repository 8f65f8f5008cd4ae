/*
 * Launches a deep-link target above a landing screen. startActivity checks that the held activity
 * is not destroyed, lets the caller build the intent from it, then starts the landing intent and
 * the target together through a TaskStackBuilder. A destroyed activity or a null intent starts
 * nothing and is recorded to Crashlytics as a DeepLinkException.
 */
package com.m360.android.navigation.deeplink.flow.starter

import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m360.android.ui.landing.view.LandingActivity
import javax.inject.Inject

/**
 * Starts the target [Activity], after placing the [LandingActivity] in its back stack.
 */
class ActivityStarterImpl @Inject constructor(
    private val activity: Activity
) : ActivityStarter {

    override fun startActivity(createIntent: (Context) -> Intent?) {
        if (activity.isDestroyed) {
            reportActivityIsDead()
        } else {
            // The factory gets the held activity as its Context. It is called only after the
            // destroyed check passes.
            val intent = createIntent(activity)
            if (intent == null) {
                reportActivityNotFound()
            } else {
                startActivityWithBackStack(intent)
            }
        }
    }

    private fun startActivityWithBackStack(intent: Intent) {
        // Intents added later sit on top of the stack, so the target shows first and Back returns
        // to landing.
        TaskStackBuilder.create(activity)
            .addNextIntent(LandingActivity.newIntent(activity))
            .addNextIntent(intent)
            .startActivities()
    }

    private fun reportActivityIsDead() {
        FirebaseCrashlytics.getInstance().recordException(DeepLinkException("Activity is dead"))
    }

    private fun reportActivityNotFound() {
        FirebaseCrashlytics.getInstance().recordException(DeepLinkException("Activity not found"))
    }

    class DeepLinkException(message: String? = null) : Exception(message)
}
