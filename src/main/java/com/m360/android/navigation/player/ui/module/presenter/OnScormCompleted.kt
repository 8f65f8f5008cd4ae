/*
 * After initialization finishes, reloads the attempt and moves on to the next element.
 */
package com.m360.android.navigation.player.ui.module.presenter

internal suspend fun ModulePlayerPresenter.onScormCompleted() {
    initJob.join()
    initAttempt(attempt.id)
    runOnUiThreadIfViewLives { goToNextElement() }
}
