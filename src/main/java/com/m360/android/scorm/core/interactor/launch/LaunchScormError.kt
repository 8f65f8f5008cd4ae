/*
 * Reasons a SCORM launch can fail, returned in LaunchScormInteractor's Response.Failure.
 */
package com.m360.android.scorm.core.interactor.launch

enum class LaunchScormError {
    FAILED_TO_GET_SCORM_ATTEMPT,
    FAILED_TO_GET_SCORM_DIRECTORY,
    ATTEMPT_COMPLETED_ELSEWHERE,
    ATTEMPT_IN_PROGRESS_ELSEWHERE,
    MAX_DURATION_REACHED,
    OFFLINE_NOT_ALLOWED,
    FAILED_TO_START_PLAYER,
}
