/*
 * Grades one stored answer against its stored correction. isSuccess picks a check by the kind of
 * collected answer, and for list answers also by the question type. It returns null when the
 * pairing is not handled. Each check reads the answer field for its kind with !!, so that field
 * must be present for the chosen kind.
 */
package com.m360.android.navigation.player.core.utils

import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmAreaCorrectionItem
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection

class NonNullQuestionChecker(
    private val qType: ApiQuestionType,
    private val realmCorrection: RealmCorrection,
    private val realmCollectedAnswer: RealmCollectedAnswer,
) {
    fun isSuccess(): Boolean? {
        return when (realmCollectedAnswer.collectedAnswersType) {
            CollectedAnswersType.TRUE_FALSE -> isBooleanSuccess()
            CollectedAnswersType.AREA -> isCoordinatesSuccess()
            CollectedAnswersType.MC_LINKER_ORDER -> isIntegerListSuccess()
            CollectedAnswersType.GAP -> isStringListSuccess()
            else -> null
        }
    }

    /**
     * Every gap must have a value that the correction at the same index matches. An empty list
     * yields true.
     */
    private fun isStringListSuccess(): Boolean? {
        return if (qType == ApiQuestionType.GAP) {
            var result = true
            repeat(realmCollectedAnswer.gapCollectedAnswer!!.list.size) { i ->
                val stringValue = realmCollectedAnswer.gapCollectedAnswer!!.list[i]?.value
                result = result &&
                    stringValue != null &&
                    realmCorrection.gapsCorrection?.get(i)?.getMatchingText(stringValue) != null
            }
            result
        } else null
    }

    private fun isIntegerListSuccess(): Boolean? {
        return when (qType) {
            ApiQuestionType.LINKER -> isLinkerSuccess()
            ApiQuestionType.MULTIPLE_CHOICES, ApiQuestionType.SINGLE_SELECTION -> isMultipleChoicesSuccess()
            ApiQuestionType.ORDER -> isOrderSuccess()
            else -> null
        }
    }

    /**
     * The point succeeds if it lies inside any correction rectangle, edges included: with x from 0
     * to 10 and y from 0 to 5, the point (10, 5) passes. Once one rectangle matches, later ones
     * are skipped.
     */
    private fun isCoordinatesSuccess(): Boolean {
        return if (realmCorrection.areaCorrection == null) {
            false
        } else {
            var result = false
            realmCorrection.areaCorrection!!.forEach {
                if (result) return@forEach
                result = correctionContainsUserAnswer(
                    correction = it,
                    userAnswerX = realmCollectedAnswer.areaCollectedAnswer!!.x,
                    userAnswerY = realmCollectedAnswer.areaCollectedAnswer!!.y,
                )
            }
            result
        }
    }

    private fun correctionContainsUserAnswer(correction: RealmAreaCorrectionItem, userAnswerX: Double, userAnswerY: Double): Boolean {
        return userAnswerX >= correction.startX && userAnswerX <= correction.endX && userAnswerY >= correction.startY && userAnswerY <= correction.endY
    }

    private fun isBooleanSuccess() =
        realmCorrection.trueFalseCorrection == realmCollectedAnswer.tfCollectedAnswer!!.answer

    /**
     * Each position must hold the index given by the correction at that position. A missing
     * correction entry compares null with the answer and fails.
     */
    private fun isOrderSuccess(): Boolean {
        var result = true
        repeat(realmCollectedAnswer.mcLinkerOrderCollectedAnswer!!.list!!.size) { i ->
            result = result && realmCorrection.orderCorrection?.get(i)?.index == realmCollectedAnswer.mcLinkerOrderCollectedAnswer!!.list!![i]
        }
        return result
    }

    /**
     * Sorting makes the pick order irrelevant: picks [3, 1] become [1, 3] and pass if mcCorrection
     * equals [1, 3].
     */
    private fun isMultipleChoicesSuccess() =
        realmCollectedAnswer.mcLinkerOrderCollectedAnswer!!.list!!.sorted() == realmCorrection.mcCorrection

    /**
     * Position i of the answer must equal the linker correction at i. As with order answers, an
     * empty answer list gives true.
     */
    private fun isLinkerSuccess(): Boolean {
        var result = true
        repeat(realmCollectedAnswer.mcLinkerOrderCollectedAnswer!!.list!!.size) { i ->
            result = result && realmCorrection.linkerCorrection?.get(i) ==
                realmCollectedAnswer.mcLinkerOrderCollectedAnswer!!.list!![i]
        }
        return result
    }
}
