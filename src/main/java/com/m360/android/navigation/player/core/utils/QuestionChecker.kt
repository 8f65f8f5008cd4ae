/*
 * Guards the grader: if the question type, correction or collected answer is missing, the result
 * is null. Otherwise NonNullQuestionChecker grades the answer, and it may itself return null for
 * pairings it does not handle.
 */
package com.m360.android.navigation.player.core.utils

import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection

class QuestionChecker(
    private val qType: ApiQuestionType?,
    private val correction: RealmCorrection?,
    private val realmCollectedAnswer: RealmCollectedAnswer?,
) {
    fun isSuccess(): Boolean? {
        return if (qType == null || correction == null || realmCollectedAnswer == null) {
            null
        } else {
            NonNullQuestionChecker(qType, correction, realmCollectedAnswer).isSuccess()
        }
    }
}
