/*
 * Kotlinx-serializable ranking of challengers for a challenge, optionally tied to one question,
 * with each rank able to carry per-question scoring detail.
 */
package com.m360.mobile.challenge.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiChallengeRanking(
    val challengeId: String,
    val questionId: String? = null,
    val ranks: List<Rank>,
) {
    /**
     * Only trend has no default, so decoding fails when it is missing, while absent point fields
     * decode as zero.
     */
    @Serializable
    data class QuestionScore(
        val responseTime: Int? = null,
        val questionPoints: Int = 0,
        val timeBonusPoints: Int = 0,
        val trend: Int,
    )

    @Serializable
    data class Rank(
        val challengerId: String,
        val rank: Int,
        val score: Int = 0,
        val progress: Int? = null,
        val questionScore: QuestionScore? = null,
    )
}
