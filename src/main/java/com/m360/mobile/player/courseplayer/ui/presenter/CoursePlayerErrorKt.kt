/*
 * Translates start and heartbeat interactor errors into string resource keys for messages and
 * titles. The two toStringRes mappings have no else branch, so they must cover every enum value,
 * and a new error value fails compilation until it is mapped here.
 */
package com.m360.mobile.player.courseplayer.ui.presenter

import com.m360.mobile.player.courseplayer.core.interactor.HeartbeatInteractor
import com.m360.mobile.player.courseplayer.core.interactor.StartCoursePlayerInteractor

internal fun StartCoursePlayerInteractor.Error.toStringRes() = when (this) {
    StartCoursePlayerInteractor.Error.ATTEMPT_COMPLETED_ELSEWHERE ->
        "error_attempt_completed"
    StartCoursePlayerInteractor.Error.ATTEMPT_IN_PROGRESS_ELSEWHERE ->
        "error_attempt_in_progress_elswere"
    StartCoursePlayerInteractor.Error.MAX_DURATION_REACHED ->
        "error_time_expired"
    StartCoursePlayerInteractor.Error.FAILED_TO_START_PLAYER ->
        "error_failed_to_start_player"
    StartCoursePlayerInteractor.Error.OFFLINE_NOT_ALLOWED ->
        "offline_exam_forbidden"
    StartCoursePlayerInteractor.Error.RUSTICI_COURSE_IMPORT_IS_NOT_COMPLETE ->
        "error_import_is_incomplete"
}

internal fun HeartbeatInteractor.Error.toStringRes() = when (this) {
    HeartbeatInteractor.Error.ATTEMPT_COMPLETED_ELSEWHERE ->
        "error_attempt_completed"
    HeartbeatInteractor.Error.ATTEMPT_IN_PROGRESS_ELSEWHERE ->
        "error_attempt_in_progress_elswere"
    // This heartbeat error uses a message key with a "_content" suffix, unlike the start error,
    // and its title uses the shorter key.
    HeartbeatInteractor.Error.MAX_DURATION_REACHED ->
        "error_time_expired_content"
    HeartbeatInteractor.Error.OUTSIDE_OF_PLAYER ->
        "error_outside_of_player"
    HeartbeatInteractor.Error.FAILED_HEARTBEAT ->
        "error_occurred"
}

/**
 * Only MAX_DURATION_REACHED gets a specific title. Every other heartbeat error, including any
 * added later, falls back to the generic key through else.
 */
internal fun HeartbeatInteractor.Error.toTitleRes() = when (this) {
    HeartbeatInteractor.Error.MAX_DURATION_REACHED ->
        "error_time_expired"
    else ->
        "error_occurred"
}
