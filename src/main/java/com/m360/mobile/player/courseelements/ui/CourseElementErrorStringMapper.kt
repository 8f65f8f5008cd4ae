/*
 * Maps the error values of three interactors to string resource keys for display. Each when lists
 * every case with no else branch, so it compiles only while all values are covered.
 * OUTSIDE_OF_PLAYER maps to the same key in all three.
 */
package com.m360.mobile.player.courseelements.ui

import com.m360.mobile.player.courseelements.core.interactor.GetCorrectionInteractor
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.SendUserAnswerInteractor

fun SendUserAnswerInteractor.Error.toStringRes(): String {
    return when (this) {

        SendUserAnswerInteractor.Error.FAILED_TO_SEND_ANSWER -> "error_failed_to_send_answer"
        SendUserAnswerInteractor.Error.ATTEMPT_COMPLETED_ELSEWHERE -> "error_attempt_completed"
        SendUserAnswerInteractor.Error.ALREADY_ANSWERED_QUESTION -> "error_already_answered_question"
        SendUserAnswerInteractor.Error.ATTEMPT_IN_PROGRESS_ELSEWHERE -> "error_attempt_in_progress_elswere"
        // The time limit is shown with the time-expired key, not a key named after the value.
        SendUserAnswerInteractor.Error.MAX_DURATION_REACHED -> "error_time_expired"
        SendUserAnswerInteractor.Error.OUTSIDE_OF_PLAYER -> "error_outside_of_player"
    }
}

fun GetCorrectionInteractor.Error.toStringRes(): String {
    return when (this) {
        GetCorrectionInteractor.Error.FAILED_TO_GET_CORRECTION -> "error_missing_correction"
        GetCorrectionInteractor.Error.OUTSIDE_OF_PLAYER -> "error_outside_of_player"
    }
}

fun GetCourseElementInteractor.Error.toStringRes(): String {
    return when (this) {
        // A missing course element is reported under the activity key.
        GetCourseElementInteractor.Error.FAILED_TO_GET_COURSE_ELEMENT -> "error_missing_activity"
        GetCourseElementInteractor.Error.OUTSIDE_OF_PLAYER -> "error_outside_of_player"
    }
}
