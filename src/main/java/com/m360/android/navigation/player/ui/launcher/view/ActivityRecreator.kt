package com.m360.android.navigation.player.ui.launcher.view

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Hack that allows to reboot the application using the last started activity as new start point
 */
class ActivityRecreator(activity: FragmentActivity?) : LifecycleObserver {

    private val activity = activity

    init {
        // Registering here means finishing the activity later triggers the ON_DESTROY callback
        // below; a null activity makes the whole class a no-op.
        activity?.lifecycle?.addObserver(this)
    }

    fun recreate() {
        activity?.finish()
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun restart() = activity?.let {
        it.startActivity(it.intent)
    }
}
