/*
 * Drops map entries whose value is null, narrowing the value type.
 */
@file:JvmName("MapExtensionKt")

package com.m360.android.util.extensions

fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> = mapNotNull { (key, value) ->
    val newValue = value
        ?: return@mapNotNull null

    key to newValue
}.toMap()
