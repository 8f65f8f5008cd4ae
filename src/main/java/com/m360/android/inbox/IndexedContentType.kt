/*
 * Turns a per-item content-type function into a lookup by index over a fixed item list.
 */
package com.m360.android.inbox

internal class IndexedContentType(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
