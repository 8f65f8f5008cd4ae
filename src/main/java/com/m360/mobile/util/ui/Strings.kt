/*
 * Global entry point for looking up strings and plurals by name. Every call is forwarded to
 * stringProvider, which must be assigned first or UninitializedPropertyAccessException is thrown.
 */
package com.m360.mobile.util.ui

object Strings {
    lateinit var stringProvider:ContextStringProvider

    operator fun get(id: String): String {
        return stringProvider.get(id)
    }

    operator fun get(id: String, quantity: Int): String {
        return stringProvider.get(id, quantity)
    }

    fun format(id: String, vararg formatArgs: Any?): String {
        return stringProvider.format(id, *formatArgs)
    }

    fun formatQuantity(id: String, quantity: Int, vararg formatArgs: Any?): String {
        return stringProvider.formatQuantity(id, quantity, *formatArgs)
    }

    fun format(i: Int): String {
        return stringProvider.format(i)
    }
}
