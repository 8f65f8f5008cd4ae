/*
 * Resolves drawable resource ids from their names through a shared context that must be set before
 * first use; it holds that context weakly and falls back to its application context.
 */
package com.m360.mobile.util.ui

import android.content.Context
import java.lang.ref.WeakReference

object Drawables {

    private lateinit var weakContext:WeakReference<Context>
    private lateinit var appContext:Context

    var context:Context
        get() = weakContext.get() ?: appContext
        set(value) {
            appContext = value.applicationContext
            weakContext = WeakReference(value)
        }

    fun getRes(id: String): Int {
        val identifier = context.resources.getIdentifier(id, "drawable", context.packageName);
        if (identifier == 0) throw IllegalStateException("resource not found : " + id)
        return identifier
    }
}
