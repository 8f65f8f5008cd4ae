/*
 * Turns a per-item key function into a lookup by index; an index outside the items throws.
 */
package com.m360.android.inbox

internal class IndexedKey(
    private val key: Function1<Any, Any?>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
