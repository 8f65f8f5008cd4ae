/*
 * Translates the error enums of three interactors (loading, starting, heartbeat) into Android
 * string resource ids for display. Each mapper is a when expression with no else branch, so adding
 * a constant to any of these Error types stops compilation until it is mapped here. Several
 * constants share one string, both within a mapper and across mappers, so the user sees the same
 * message for distinct causes.
 */
package com.m360.android.player.courseplayer.ui.presenter

import androidx.annotation.StringRes
import com.m360.android.player.R
import com.m360.android.player.courseplayer.core.interactor.HeartbeatInteractor
import com.m360.android.player.courseplayer.core.interactor.LoadCoursePlayerInteractor
import com.m360.android.player.courseplayer.core.interactor.StartCoursePlayerInteractor

@StringRes
fun LoadCoursePlayerInteractor.Error.toStringRes(): Int = when (this) {
    LoadCoursePlayerInteractor.Error.CANT_GET_NEXT_CONTENT ->
        R.string.error_cant_get_next_content
    LoadCoursePlayerInteractor.Error.ATTEMPT_COMPLETED_ELSEWHERE ->
        R.string.error_attempt_completed
    LoadCoursePlayerInteractor.Error.ATTEMPT_IN_PROGRESS_ELSEWHERE ->
        R.string.error_attempt_in_progress_elswere
    LoadCoursePlayerInteractor.Error.MAX_DURATION_REACHED ->
        R.string.error_time_expired
    LoadCoursePlayerInteractor.Error.MIN_DURATION_NOT_REACHED ->
        R.string.error_min_time_not_reached
    LoadCoursePlayerInteractor.Error.NOT_MEMBER_OF_PROGRAM_SESSION ->
        R.string.error_not_member_of_session
    LoadCoursePlayerInteractor.Error.ALREADY_COMPLETED_PROGRAM ->
        R.string.error_session_already_completed
    LoadCoursePlayerInteractor.Error.NOT_RUNNING_PROGRAM ->
        R.string.error_not_running_session
    // A finished program shows the same text as an attempt completed elsewhere, so the two cases
    // can't be told apart from the message alone.
    LoadCoursePlayerInteractor.Error.PROGRAM_FINISHED ->
        R.string.error_attempt_completed
    LoadCoursePlayerInteractor.Error.PREVIOUS_ANSWER_MISSING ->
        R.string.error_missing_previous_answer
    LoadCoursePlayerInteractor.Error.OUTSIDE_OF_PLAYER ->
        R.string.error_outside_of_player
    LoadCoursePlayerInteractor.Error.CONTENT_MISSING ->
        R.string.error_missing_content
    LoadCoursePlayerInteractor.Error.ANSWER_MISSING ->
        R.string.error_missing_answer
    LoadCoursePlayerInteractor.Error.CORRECTION_MISSING ->
        R.string.error_missing_correction
    LoadCoursePlayerInteractor.Error.COULD_NOT_CLOSE_ATTEMPT ->
        R.string.error_failed_to_close_attempt
}

/**
 * Maps the cases it shares with the load mapper to the same strings, and adds
 * FAILED_TO_START_PLAYER and OFFLINE_NOT_ALLOWED, which have no load counterpart.
 */
@StringRes
fun StartCoursePlayerInteractor.Error.toStringRes(): Int = when (this) {
    StartCoursePlayerInteractor.Error.ATTEMPT_COMPLETED_ELSEWHERE ->
        R.string.error_attempt_completed
    StartCoursePlayerInteractor.Error.ATTEMPT_IN_PROGRESS_ELSEWHERE ->
        R.string.error_attempt_in_progress_elswere
    StartCoursePlayerInteractor.Error.MAX_DURATION_REACHED ->
        R.string.error_time_expired
    StartCoursePlayerInteractor.Error.NOT_MEMBER_OF_PROGRAM_SESSION ->
        R.string.error_not_member_of_session
    StartCoursePlayerInteractor.Error.ALREADY_COMPLETED_PROGRAM ->
        R.string.error_session_already_completed
    StartCoursePlayerInteractor.Error.NOT_RUNNING_PROGRAM ->
        R.string.error_not_running_session
    StartCoursePlayerInteractor.Error.PROGRAM_FINISHED ->
        R.string.error_attempt_completed
    StartCoursePlayerInteractor.Error.FAILED_TO_START_PLAYER -> R.string.error_failed_to_start_player
    StartCoursePlayerInteractor.Error.OFFLINE_NOT_ALLOWED -> R.string.offline_exam_forbidden
}

/**
 * Heartbeat errors reuse the other mappers' strings for shared cases, so a message stays the same
 * whichever interactor reports it.
 */
@StringRes
fun HeartbeatInteractor.Error.toStringRes(): Int = when (this) {
    HeartbeatInteractor.Error.ATTEMPT_COMPLETED_ELSEWHERE ->
        R.string.error_attempt_completed
    HeartbeatInteractor.Error.ALREADY_COMPLETED_PROGRAM ->
        R.string.error_session_already_completed
    HeartbeatInteractor.Error.ATTEMPT_IN_PROGRESS_ELSEWHERE ->
        R.string.error_attempt_in_progress_elswere
    HeartbeatInteractor.Error.NOT_RUNNING_PROGRAM ->
        R.string.error_not_running_session
    HeartbeatInteractor.Error.NOT_MEMBER_OF_PROGRAM_SESSION ->
        R.string.error_not_member_of_session
    HeartbeatInteractor.Error.PROGRAM_FINISHED ->
        R.string.error_attempt_completed
    HeartbeatInteractor.Error.MAX_DURATION_REACHED ->
        R.string.error_time_expired
    HeartbeatInteractor.Error.OUTSIDE_OF_PLAYER ->
        R.string.error_outside_of_player
    // A failed heartbeat has no specific message and falls back to the generic error string.
    HeartbeatInteractor.Error.FAILED_HEARTBEAT ->
        R.string.error_occurred
}
