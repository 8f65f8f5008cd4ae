package com.m360.android.util

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.m360.android.navigation.appupdate.AppUpdateActivity

class ApiMinVersionDelegate(
    private val context: Context
) {
    /**
     * Returns false and may open the update screen when this build's version code is below
     * minVersion; equal values count as compatible.
     */
    fun isAppCompatibleWithApi(minVersion: Int): Boolean {
        // 89428 is the version code of this build
        val isAppCompatible = 89428 >= minVersion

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
