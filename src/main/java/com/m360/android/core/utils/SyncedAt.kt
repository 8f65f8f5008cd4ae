package com.m360.android.core.utils

import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * The oldest sync time, in epoch millis, that is still fresh enough for this freshness.
 */
fun Duration.toSyncedAt(): Long = DateTime.now().minus(this).millis
