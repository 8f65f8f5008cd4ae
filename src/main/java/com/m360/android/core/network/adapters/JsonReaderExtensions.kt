/*
 * Reads a JSON array into a supplied list, calling body once per element and dropping null
 * results.
 */
package com.m360.android.core.network.adapters

import com.squareup.moshi.JsonReader
import java.io.IOException

@Throws(IOException::class)
internal inline fun <L : MutableList<E>, E> JsonReader.readArrayTo(
    list: L,
    body: () -> E?,
): L {
    beginArray()
    while (hasNext()) {
        body()?.let { list.add(it) }
    }
    endArray()
    return list
}
