/*
 * Stands in for QuestionsRepository where answers and corrections are not handled;
 * ElementViewerModule binds it as the element viewer's QuestionsRepository.
 */
package com.m360.android.player.elementviewer.data

import com.m360.android.player.courseelements.core.boundary.QuestionsRepository
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import javax.inject.Inject

/**
 * Repository for questions response. Implements [QuestionsRepository], but methods supposed to be
 * unused, therefore they throw [UnsupportedOperationException] on access.
 */
class NoOpQuestionsRepository @Inject constructor() : QuestionsRepository {
    override suspend fun saveCorrection(correction: CorrectionEntity) {
        throw UnsupportedOperationException()
    }

    /**
     * Throws instead of returning a failed Result, so a caller that only inspects the Result never
     * sees this failure; the exception propagates out of the suspend call.
     */
    override suspend fun getCorrection(courseElementId: String): Result<CorrectionEntity?> {
        throw UnsupportedOperationException()
    }

    override suspend fun getUserAnswer(
        attempt: AttemptEntity,
        courseElementId: String
    ): Result<AnswerEntity?> {
        throw UnsupportedOperationException()
    }

    override suspend fun saveAnswer(
        attempt: AttemptEntity,
        userAnswer: AnswerEntity
    ): Result<Unit> {
        throw UnsupportedOperationException()
    }

    /**
     * Throws rather than sending, so no answer and no correction pass through this repository.
     */
    override suspend fun sendAnswer(
        attempt: AttemptEntity,
        userAnswer: AnswerEntity
    ): Result<CorrectionEntity> {
        throw UnsupportedOperationException()
    }
}
