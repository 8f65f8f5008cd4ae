/*
 * Turns the error values of the two course-player interactors into Android string resource ids, so
 * screens can show a readable message. Each function is a `when` expression with no else branch,
 * so it has to cover every Error value, and adding a value breaks compilation until it gets a
 * string. Many different errors share one message.
 */
package com.m360.android.player.courseplayer.ui

import com.m360.android.player.R
import com.m360.android.player.courseplayer.core.interactor.GetNextContentInteractor
import com.m360.android.player.courseplayer.core.interactor.StartCoursePlayerInteractor

/**
 * Start errors. FAILED_TO_START_PLAYER has no specific text and falls back to the generic
 * error_unknown string.
 */
fun StartCoursePlayerInteractor.Error.toStringRes(): Int = when (this) {
    StartCoursePlayerInteractor.Error.ATTEMPT_IN_PROGRESS_ELSEWHERE -> R.string.error_session_in_progress_elswere
    StartCoursePlayerInteractor.Error.MAX_DURATION_REACHED -> R.string.error_session_time_expired
    StartCoursePlayerInteractor.Error.NOT_MEMBER_OF_PROGRAM_SESSION -> R.string.error_session_not_member_of_program
    StartCoursePlayerInteractor.Error.ALREADY_COMPLETED_PROGRAM -> R.string.error_session_already_completed_program
    StartCoursePlayerInteractor.Error.NOT_RUNNING_PROGRAM -> R.string.error_session_not_running_program
    StartCoursePlayerInteractor.Error.PROGRAM_FINISHED -> R.string.error_session_completed
    StartCoursePlayerInteractor.Error.FAILED_TO_START_PLAYER -> R.string.error_unknown
    // This shares error_session_completed with PROGRAM_FINISHED, so the user sees the same message
    // for both cases.
    StartCoursePlayerInteractor.Error.ATTEMPT_COMPLETED_ELSEWHERE -> R.string.error_session_completed
    StartCoursePlayerInteractor.Error.OFFLINE_NOT_ALLOWED -> R.string.offline_exam_forbidden
}

/**
 * Internal to the module. CoursePlayerContentPresenter uses it to turn a Failure response into
 * text.
 */
internal fun GetNextContentInteractor.Error.toStringRes(): Int = when (this) {
    // COULDNT_GET_NEXT_CONTENT, OUTSIDE_OF_PLAYER and CONTENT_MISSING all map to error_unknown, so
    // their messages can't be told apart.
    GetNextContentInteractor.Error.COULDNT_GET_NEXT_CONTENT -> R.string.error_unknown
    GetNextContentInteractor.Error.ATTEMPT_IN_PROGRESS_ELSEWHERE -> R.string.error_session_in_progress_elswere
    GetNextContentInteractor.Error.MAX_DURATION_REACHED -> R.string.error_session_time_expired
    GetNextContentInteractor.Error.NOT_MEMBER_OF_PROGRAM_SESSION -> R.string.error_session_not_member_of_program
    GetNextContentInteractor.Error.ALREADY_COMPLETED_PROGRAM -> R.string.error_session_already_completed_program
    GetNextContentInteractor.Error.NOT_RUNNING_PROGRAM -> R.string.error_session_not_running_program
    GetNextContentInteractor.Error.PROGRAM_FINISHED -> R.string.error_session_completed
    GetNextContentInteractor.Error.OUTSIDE_OF_PLAYER -> R.string.error_unknown
    GetNextContentInteractor.Error.CONTENT_MISSING -> R.string.error_unknown
}
