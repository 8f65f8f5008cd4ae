/*
 * Looks up string and plural resources by their resource name instead of a compiled id, and
 * formats integers for the shared currentLocale. Every lookup goes through the context property.
 * It prefers the context the caller supplied while that is still reachable, and otherwise falls
 * back to its application context. This lets text follow the caller's configuration without the
 * provider keeping that context alive.
 */
package com.m360.mobile.util.ui

import android.content.Context
import java.lang.ref.WeakReference
import java.text.NumberFormat

class ContextStringProvider(context: Context) {

    private lateinit var shortContext:Context
    private lateinit var longContext:WeakReference<Context>

    var context:Context
        get() = longContext.get() ?: shortContext
        set(value) {
            shortContext = value.applicationContext
            longContext = WeakReference(value)
        }

    init {
        context.apply {
            this@ContextStringProvider.shortContext = applicationContext
            this@ContextStringProvider.longContext = WeakReference(this)
        }
    }

    fun get(id: String): String {
        val identifier = context.resources.getIdentifier(id, "string", context.packageName);
        // getIdentifier returns 0 for an unknown name, so an unknown id throws here.
        if (identifier == 0) throw IllegalStateException("resource not found " + id)
        return context.getString(identifier)
    }

    fun get(id: String, quantity: Int): String {
        val identifier = context.resources.getIdentifier(id, "plurals", context.packageName);
        if (identifier == 0) throw IllegalStateException("resource not found " + id)
        // quantity both picks the plural form and fills the single format argument, so "%d items"
        // with 3 renders "3 items".
        return context.resources.getQuantityString(identifier, quantity, quantity)
    }

    fun format(id: String, vararg formatArgs: Any?): String {
        val identifier = context.resources.getIdentifier(id, "string", context.packageName);
        if (identifier == 0) throw IllegalStateException("resource not found " + id)
        return context.resources.getString(identifier, *formatArgs)
    }

    fun formatQuantity(id: String, quantity:Int, vararg formatArgs: Any?): String {
        val identifier = context.resources.getIdentifier(id, "plurals", context.packageName);
        if (identifier == 0) throw IllegalStateException("resource not found " + id)
        return context.resources.getQuantityString(identifier, quantity, *formatArgs)
    }

    fun format(i: Int): String {
        // Uses the shared currentLocale; for example, 12345 becomes "12,345" in English.
        return NumberFormat.getInstance(currentLocale).format(i).toString()
    }
}
