/*
 * Business error that carries the required minimum duration; it is thrown when an attempt would
 * close before that time has been spent.
 */
package com.m360.mobile.player.courseplayer.core.interactor

import com.m360.mobile.util.error.M360Error
import kotlin.time.Duration

class MinDurationNotReachedException(
    val minTime: Duration,
) : M360Error.Business(ERROR_ID) {

    companion object {
        const val ERROR_ID = "min_duration_not_reached"
    }
}
