/*
 * Converts a Timestamp into a Joda DateTime built from its millisecond value.
 */
package com.m360.android.core.utils

import com.m360.mobile.util.Timestamp
import org.joda.time.DateTime

fun Timestamp.asDateTime() = DateTime(milliseconds)
