/*
 * Checks a Long timestamp's freshness by delegating to Timestamp.
 */
package com.m360.mobile.util.extensions

import com.m360.mobile.util.Timestamp
import kotlin.time.Duration

fun Long.isFreshEnough(freshness: Duration): Boolean = Timestamp(this).isFreshEnough(freshness)
