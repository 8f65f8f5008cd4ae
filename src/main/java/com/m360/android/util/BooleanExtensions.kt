/*
 * Because it returns the receiver, the call can sit inside an expression or be chained with
 * further checks.
 */
package com.m360.android.util

/**
 * Runs [block] when this is true; gives this back either way.
 */
inline fun Boolean.onTrue(block: () -> Unit): Boolean {
    if (this) block()
    return this
}
