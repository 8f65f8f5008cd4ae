/*
 * Holds three Joda durations used as maximum data ages: three seconds, one week, and the largest
 * whole-second span.
 */
package com.m360.android.core.utils

import org.joda.time.Duration
import org.joda.time.Seconds
import org.joda.time.Weeks

object Freshness {
    val NOW: Duration = Seconds.THREE.toStandardDuration()
    val DEFAULT: Duration = Weeks.ONE.toStandardDuration()
    val ANY: Duration = Seconds.MAX_VALUE.toStandardDuration()
}
