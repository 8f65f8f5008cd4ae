/*
 * Converts a Joda DateTime into a Timestamp built from its epoch milliseconds.
 */
@file:JvmName("DateTimeKt")

package com.m360.android.util.extensions

import com.m360.mobile.util.Timestamp
import org.joda.time.DateTime

fun DateTime.toTimestamp(): Timestamp {
    return Timestamp(this.millis)
}
