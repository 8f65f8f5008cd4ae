/*
 * Key function that ignores its item and always returns null.
 */
package com.m360.android.inbox

internal object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
