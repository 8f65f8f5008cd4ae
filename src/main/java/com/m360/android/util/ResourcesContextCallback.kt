/*
 * Points the shared Strings and Drawables holders at each newly created activity; every call
 * replaces the previous context, so the latest activity wins.
 */
package com.m360.android.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

object ResourcesContextCallback : EmptyActivityLifecycleCallbacks() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        updateResourcesContext(activity)
    }

    fun updateResourcesContext(context: Context) {
        Strings.stringProvider = ContextStringProvider(context)
        Drawables.context = context
    }
}
