package com.m360.android.util

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.m360.android.core.network.interceptor.ApiVersionInterceptor
import com.m360.android.ui.appupdate.AppUpdateActivity
import javax.inject.Inject

class ApiVersionInterceptorDelegate @Inject constructor(
    private val context: Context
) : ApiVersionInterceptor.Delegate {

    /**
     * Returns true when the server's minimum version exceeds the installed version code, and in
     * that case also opens the update screen.
     */
    override fun isApplicationUpdateNeeded(minVersion: Int): Boolean =
        (minVersion > installedVersionCode).onTrue { showAppUpdateAlert() }

    /** Read once: the installed version does not change while the process runs. */
    @Suppress("DEPRECATION")
    private val installedVersionCode: Int by lazy {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    private fun showAppUpdateAlert() {
        // Only launches when the app is at least STARTED, so no screen pops up while backgrounded.
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
            context.startActivity(AppUpdateActivity.createIntent(context))
    }
}
