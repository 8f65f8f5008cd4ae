/*
 * Answers questions without the network: corrections and user answers are read and written only
 * through QuestionsDao, and sent answers are graded on the device. sendAnswer needs a correction
 * already stored for the element, for example by saveCorrection. It marks the answer as sent,
 * grades it with QuestionChecker unless it is a poll, attaches it to the attempt, stores it and
 * returns the correction.
 */
package com.m360.android.player.courseelements.data

import com.m360.android.player.courseelements.core.boundary.QuestionsRepository
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.android.player.courseelements.data.dao.QuestionsDao
import com.m360.android.player.courseelements.data.mapper.mapToDao
import com.m360.android.player.courseelements.data.mapper.mapToEntity
import com.m360.android.player.courseplayer.core.entity.AttemptEntity

import javax.inject.Inject

class OfflineQuestionsRepository @Inject constructor(
    private val questionsDao: QuestionsDao,
    private val questionChecker: QuestionChecker,
) : QuestionsRepository {
    override suspend fun getCorrection(courseElementId: String): Result<CorrectionEntity> {
        // A failed DAO Result passes through as is; only a success is mapped.
        return questionsDao.getCorrection(courseElementId).map { realmCorrection ->
            realmCorrection.mapToEntity()
        }
    }

    override suspend fun saveCorrection(correction: CorrectionEntity) {
        // Not wrapped in runCatching, so a DAO exception reaches the caller.
        questionsDao.storeCorrection(correction.mapToDao())
    }

    override suspend fun getUserAnswer(
        attempt: AttemptEntity,
        courseElementId: String
    ): Result<AnswerEntity> {
        return questionsDao
            .getUserAnswer(attemptId = attempt.id, elementId = courseElementId)
            .map { answer -> answer.mapToEntity() }
    }

    override suspend fun saveAnswer(attempt: AttemptEntity, userAnswer: AnswerEntity): Result<Unit> {
        // Any exception from mapping or storing comes back as a failed Result.
        return runCatching {
            questionsDao
                .storeUserAnswer(userAnswer.mapToDao(attemptId = attempt.id))
        }
    }

    override suspend fun sendAnswer(
        attempt: AttemptEntity,
        userAnswer: AnswerEntity,
    ): Result<CorrectionEntity> {
        return runCatching {
            // If no correction is stored, getOrThrow rethrows and runCatching turns it into a
            // failure before anything is written.
            val correction = getCorrection(userAnswer.courseElementId).getOrThrow()
            // Polls have no right answer, so isCorrect stays null and the checker is skipped.
            val updatedUserAnswer = userAnswer.copy(
                isSent = true,
                isCorrect = if (userAnswer.isPoll) null else questionChecker.check(userAnswer, correction),
            ).mapToDao(attempt.id)
            // The answer is attached to the attempt first; if that throws, the answer is not
            // stored.
            questionsDao.addUserAnswerToAttempt(userAnswer = updatedUserAnswer, attempt = attempt)
            questionsDao.storeUserAnswer(updatedUserAnswer)
            correction
        }
    }
}
