/*
 * Defines what a question controller must do: fill a correction from the stored user answer and
 * correction, restore the collected answers, and build the current answer for collection.
 */
package com.m360.android.navigation.player.ui.element.presenter.question

import com.m360.android.core.attempt.core.entity.answer.CollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection

internal interface QuestionControllerInterface {
    fun fillCorrection(userAnswer: RealmCollectedAnswer, correction: RealmCorrection, success: Boolean?)
    fun setCollectedAnswers(userAnswer: RealmCollectedAnswer, correction: RealmCorrection)
    fun collectAnswer(): CollectedAnswer
}
