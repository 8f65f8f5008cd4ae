/*
 * Maps each error enum of the answer-sending, correction and course-element interactors to a
 * string resource for display. Each when is an expression over an enum without an else branch, so
 * adding a constant to one of these enums fails compilation until it is mapped here.
 */
package com.m360.android.player.courseelements.ui

import com.m360.android.player.R
import com.m360.android.player.courseelements.core.interactor.GetCorrectionInteractor
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.core.interactor.SendUserAnswerInteractor

/**
 * Some errors share text: ATTEMPT_COMPLETED_ELSEWHERE and PROGRAM_FINISHED both resolve to
 * error_attempt_completed, so the message alone does not tell them apart.
 */
fun SendUserAnswerInteractor.Error.toStringRes() = when (this) {
    SendUserAnswerInteractor.Error.OUTSIDE_OF_PLAYER -> R.string.error_outside_of_player
    SendUserAnswerInteractor.Error.FAILED_TO_SEND_ANSWER -> R.string.error_failed_to_send_answer
    SendUserAnswerInteractor.Error.ATTEMPT_COMPLETED_ELSEWHERE -> R.string.error_attempt_completed
    SendUserAnswerInteractor.Error.ALREADY_COMPLETED_PROGRAM -> R.string.error_session_already_completed
    SendUserAnswerInteractor.Error.ATTEMPT_IN_PROGRESS_ELSEWHERE -> R.string.error_attempt_in_progress_elswere
    SendUserAnswerInteractor.Error.NOT_RUNNING_PROGRAM -> R.string.error_not_running_session
    SendUserAnswerInteractor.Error.NOT_MEMBER_OF_PROGRAM_SESSION -> R.string.error_not_member_of_session
    SendUserAnswerInteractor.Error.PROGRAM_FINISHED -> R.string.error_attempt_completed
    SendUserAnswerInteractor.Error.MAX_DURATION_REACHED -> R.string.error_time_expired
}

fun GetCorrectionInteractor.Error.toStringRes() = when (this) {
    // OUTSIDE_OF_PLAYER resolves to the same error_outside_of_player string in all three mappers.
    GetCorrectionInteractor.Error.OUTSIDE_OF_PLAYER -> R.string.error_outside_of_player
    GetCorrectionInteractor.Error.FAILED_TO_GET_CORRECTION -> R.string.error_missing_correction
}

fun GetCourseElementInteractor.Error.toStringRes() = when (this) {
    GetCourseElementInteractor.Error.OUTSIDE_OF_PLAYER -> R.string.error_outside_of_player
    // A failed fetch is worded as a missing activity.
    GetCourseElementInteractor.Error.FAILED_TO_GET_COURSE_ELEMENT -> R.string.error_missing_activity
}
