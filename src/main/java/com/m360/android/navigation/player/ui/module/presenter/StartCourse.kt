/*
 * Starts a course by logging the play event and initializing the presenter for the attempt. If
 * initialization succeeded, it closes the attempt when the course has no elements and otherwise
 * launches it.
 */
package com.m360.android.navigation.player.ui.module.presenter

internal suspend fun ModulePlayerPresenter.startCourse(attemptId: String) {
    amplitudeManager.onPlayTraining(courseId, programId)
    testChronometer()

    tryToInitPresenter(attemptId)
    handleExternalContentRedirection()
    if (isPresenterInitialized) {
        if (elementsWrapper.elementsNumber == 0) {
            runOnUiThreadIfViewLives { tryToCloseAttempt() }
        } else {
            runOnUiThreadIfViewLives { launchCourse() }
        }
    }
}
