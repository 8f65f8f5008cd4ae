/*
 * Turns an attempt error into a user-facing message by mapping each AttemptError value, or null,
 * to a string resource and resolving it through the injected Context.
 */
package com.m360.android.core.attempt.ui.mapper

import android.content.Context

import com.m360.android.core.R
import com.m360.android.core.attempt.core.entity.AttemptError

internal class AttemptErrorMessageMapper(
    private val context: Context,
) {
    /**
     * A null error is accepted and falls back to the generic error message.
     */
    fun getMessage(error: AttemptError?): String = context.getString(error.getMessageResId())

    private fun AttemptError?.getMessageResId(): Int =
        when (this) {
            AttemptError.ALREADY_COMPLETED_PROGRAM -> R.string.error_session_already_completed
            AttemptError.NOT_MEMBER_OF_PROGRAM_SESSION -> R.string.error_not_member_of_session
            AttemptError.NOT_RUNNING_PROGRAM -> R.string.error_not_running_session
            AttemptError.ATTEMPT_IN_PROGRESS_ELSEWHERE -> R.string.error_attempt_in_progress_elswere
            AttemptError.MAX_DURATION_REACHED -> R.string.time_expired
            // The finished-program and completed-elsewhere errors share one message.
            AttemptError.PROGRAM_FINISHED -> R.string.error_attempt_completed
            AttemptError.ATTEMPT_COMPLETED_ELSEWHERE -> R.string.error_attempt_completed
            // Unknown errors and null share the generic message; the when has no else branch, so
            // an unmapped new AttemptError value will not compile.
            AttemptError.UNKNOWN_ERROR,
            null,
            -> R.string.error_occurred
        }
}
