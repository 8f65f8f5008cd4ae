/*
 * Answers the network layer's compatibility check by comparing this build's version code with the
 * minimum the API reports. When the build is too old, the check itself also opens the update
 * screen.
 */
package com.m360.android.util

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.m360.android.ui.appupdate.AppUpdateActivity
import com.m360.mobile.util.network.ApiMinVersionDelegate

class AndroidApiMinVersionDelegate(
    private val context: Context
) : ApiMinVersionDelegate {
    /**
     * Returns false and may open the update screen when this build's version code is below
     * minVersion; equal values count as compatible.
     */
    override fun isAppCompatibleWithApi(minVersion: String): Boolean {
        // 89428 is the version code of this build
        val isAppCompatible = 89428 >= minVersion.toInt()

        // For example, "89429" gives false and may open the update screen, while "89428" or "100"
        // give true. A minVersion that is not an integer makes toInt throw NumberFormatException.
        if (isAppCompatible.not()) {
            showAppUpdateAlert()
        }

        return isAppCompatible
    }

    private fun showAppUpdateAlert() {
        // Only launches the update screen while the app process is at least started, so a
        // background check never brings up an activity.
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            context.startActivity(AppUpdateActivity.createIntent(context))
        }
    }
}
