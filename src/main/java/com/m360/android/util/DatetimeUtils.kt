/*
 * Converts a Joda DateTime into a Timestamp of its epoch milliseconds.
 */
package com.m360.android.util

import com.m360.mobile.util.Timestamp

import org.joda.time.DateTime

fun DateTime.toTimestamp() = Timestamp(this.millis)
