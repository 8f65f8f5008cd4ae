/*
 * Runnable that sends one collected answer for a question element through the presenter's
 * suspending sendResponse.
 */
package com.m360.android.navigation.player.ui.module.presenter

import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import kotlinx.coroutines.runBlocking

internal class SendResponseRunnable(
    private val presenter: ModulePlayerPresenter,
    private val elementId: String,
    private val questionType: ApiQuestionType,
    private val userAnswer: RealmCollectedAnswer,
) : Runnable {

    override fun run() {
        // runBlocking holds the running thread until sending finishes, so run() returns only after
        // sendResponse completes.
        runBlocking { presenter.sendResponse(elementId, questionType, userAnswer) }
    }
}
