/*
 * Callbacks a chronometer fires on each tick, on expiry and on API errors.
 */
package com.m360.android.core.attempt.core.interactor

import com.m360.android.core.network.api.ApiErrorException

interface AttemptChronometerListener {

    fun onTimeUpdated(timeInMs: Long)

    fun onTimeIsUp()

    fun onApiError(e: ApiErrorException)
}
