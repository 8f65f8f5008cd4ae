/*
 * Registers a Hyperion simple-item menu entry that opens DebugToolsActivity in a new task when
 * clicked. The click listener captures the context that was passed to initDebugTools.
 */
package com.m360.android.navigation.debug

import android.content.Context
import android.content.Intent

import com.github.takahirom.hyperion.plugin.simpleitem.SimpleItem
import com.github.takahirom.hyperion.plugin.simpleitem.SimpleItemHyperionPlugin
import com.m360.android.R

class DebugToolsInitializer {

    fun initDebugTools(context: Context) {
        SimpleItemHyperionPlugin.addItem(makeDebugToolsItem(context))
    }

    private fun makeDebugToolsItem(context: Context): SimpleItem =
        SimpleItem.Builder()
            .title("360 Debug Tools")
            .text("Custom debug tools")
            .image(R.drawable.ic_dev_tools_24dp)
            .clickListener { launchDebugTools(context) }
            .build()

    private fun launchDebugTools(context: Context) {
        launchActivity(context, DebugToolsActivity::class.java)
    }

    private fun launchActivity(context: Context, clazz: Class<*>) {
        with(Intent(context, clazz)) {
            // The captured context may not be an Activity, and starting an activity from a
            // non-Activity context requires this flag.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(this)
        }
    }
}
