/*
 * Repository for online question answering: corrections and user answers are read and stored
 * through QuestionsDao as in offline mode. sendAnswer instead builds a request with
 * SendAnswerRequestFactory and runs it on the IO dispatcher. On success, the answer is stored as
 * sent along with the server's correctness flag, and the response becomes a CorrectionEntity for
 * the answer's element. On failure, an API error that converts to a known attempt exception
 * replaces the raw error.
 */
package com.m360.android.player.courseelements.data

import com.m360.android.core.network.executeToResult
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.player.courseelements.core.boundary.QuestionsRepository
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.android.player.courseelements.data.api.SendAnswerRequestFactory
import com.m360.android.player.courseelements.data.dao.QuestionsDao
import com.m360.android.player.courseelements.data.mapper.mapToDao
import com.m360.android.player.courseelements.data.mapper.mapToEntity
import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import com.m360.android.player.courseplayer.core.entity.UnknownAttemptException
import com.m360.android.player.courseplayer.data.online.toAttemptException
import com.m360.mobile.util.coroutines.Dispatchers

import javax.inject.Inject

import kotlinx.coroutines.withContext

class OnlineQuestionsRepository @Inject constructor(
    private val sendAnswerRequestFactory: SendAnswerRequestFactory,
    private val questionsDao: QuestionsDao,
) : QuestionsRepository {
    override suspend fun getCorrection(courseElementId: String): Result<CorrectionEntity> {
        return questionsDao.getCorrection(courseElementId).map { realmCorrection ->
            realmCorrection.mapToEntity()
        }
    }

    override suspend fun saveCorrection(correction: CorrectionEntity) {
        questionsDao.storeCorrection(correction.mapToDao())
    }

    override suspend fun getUserAnswer(
        attempt: AttemptEntity,
        courseElementId: String
    ): Result<AnswerEntity> {
        return questionsDao.getUserAnswer(attempt.id, courseElementId).map { it.mapToEntity() }
    }

    override suspend fun saveAnswer(attempt: AttemptEntity, userAnswer: AnswerEntity): Result<Unit> {
        return runCatching {
            questionsDao
                .storeUserAnswer(userAnswer.mapToDao(attemptId = attempt.id))
        }
    }

    override suspend fun sendAnswer(
        attempt: AttemptEntity,
        userAnswer: AnswerEntity,
    ): Result<CorrectionEntity> {
        return withContext(Dispatchers.IO) {
            // onSuccess runs before map, so the local copy is written only when the server call
            // succeeds, and it uses the raw response's success flag.
            sendAnswerRequestFactory.buildRequest(attempt, userAnswer).executeToResult()
                .onSuccess { correction -> saveUserAnswer(attempt, userAnswer, correction.success) }
                .map { correction -> correction.mapToEntity(userAnswer.courseElementId) }
                .let { result ->
                    val error = result.exceptionOrNull()
                    // Rebuilds the failure with the mapped error; a success is returned untouched.
                    if (error != null) Result.failure(mapSendAnswerException(error)) else result
                }
        }
    }

    // Keeps the original error unless it maps to a known attempt failure.
    private fun mapSendAnswerException(throwable: Throwable): Throwable {
        // A non-API error gives null here. An API error whose conversion is
        // UnknownAttemptException is also dropped. For example, an ApiErrorException that converts
        // to UnknownAttemptException comes back as itself.
        val attemptException = (throwable as? ApiErrorException)?.toAttemptException()
            ?.takeUnless { it is UnknownAttemptException }
        return attemptException ?: throwable
    }

    private fun saveUserAnswer(attempt: AttemptEntity, answer: AnswerEntity, isCorrect: Boolean?) {
        // Shadows the parameter, so the stored copy is marked as sent and uses the server's
        // isCorrect, which may be null.
        val answer = answer.copy(isSent = true, isCorrect = isCorrect)
        questionsDao.storeUserAnswer(answer.mapToDao(attemptId = attempt.id))
    }
}
