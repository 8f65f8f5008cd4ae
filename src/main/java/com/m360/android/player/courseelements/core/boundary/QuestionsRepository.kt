/*
 * Declares how question answers and corrections are stored and submitted: answers are tied to an
 * attempt, while corrections are saved and fetched by course element id alone.
 */
package com.m360.android.player.courseelements.core.boundary

import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.android.player.courseplayer.core.entity.AttemptEntity

interface QuestionsRepository {
    suspend fun saveAnswer(
        attempt: AttemptEntity,
        userAnswer: AnswerEntity
    ): Result<Unit>

    suspend fun sendAnswer(
        attempt: AttemptEntity,
        userAnswer: AnswerEntity
    ): Result<CorrectionEntity>

    /**
     * Success may carry null, distinct from failure.
     */
    suspend fun getUserAnswer(
        attempt: AttemptEntity,
        courseElementId: String
    ): Result<AnswerEntity?>

    /**
     * Returns no Result, unlike its siblings.
     */
    suspend fun saveCorrection(
        correction: CorrectionEntity
    )

    suspend fun getCorrection(
        courseElementId: String
    ): Result<CorrectionEntity?>
}
