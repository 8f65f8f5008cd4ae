/*
 * Every method body is empty, so an instance registered as it is has no effect. Each callback is
 * an ordinary override, so a subclass can replace any of the seven without calling super.
 */
package com.m360.android.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Ignores every callback; subclasses override only the ones they need. */
open class EmptyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
