package com.m360.mobile.challenge.core.model

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

/**
 * Ranking of the [Challenge] or current score of one question.
 * @param [challengeId] identifier of the [Challenge]
 * @param [questionId] identifier of the [com.m360.mobile.quiz.core.entity.Question]. If null then
 * it's ranking of the [Challenge].
 * @param [ranks] ranking challenger list.
 */
data class ChallengeRanking(
    val challengeId: Id<Challenge>,
    val questionId: String?,
    val ranks: List<Rank>,
) {

    /**
     * One challenger's entry; score and progress are nullable, and questionScore is expected only
     * in a per-question ranking.
     */
    data class Rank(
        val challengerId: Id<IUser>,
        val rank: Int,
        val score: Int?,
        val progress: Int?,
        val questionScore: QuestionScore?,
    )

    data class QuestionScore(
        val responseTime: Int?,
        val questionPoints: Int,
        val timeBonusPoints: Int,
        val trend: Int,
    ) {
        /**
         * Time bonus is included in questionPoints, e.g. 120 points with 20 bonus gives 100 for
         * the answer itself.
         */
        val correctAnswerPoints = questionPoints - timeBonusPoints
        /**
         * Any positive total counts as success, so zero points means a wrong or missing answer.
         */
        val isSuccess: Boolean = questionPoints > 0
    }
}
