/*
 * Suspends three seconds, then runs the callback; cancelling the coroutine first skips it.
 */
package com.m360.android.validations.detail

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal suspend fun hideErrorMessageAfterDelay(onErrorMessageShown: () -> Unit) {
    delay(3.seconds)
    onErrorMessageShown()
}
