/*
 * Starts, updates, heartbeats and closes course attempts over the network, and mirrors successful
 * updates and closes into the local attempt store. Starting an attempt calls the API, then
 * force-refreshes the correction for each returned response, then loads every element the attempt
 * summarizes, and finally maps everything into an entity. Update and close write locally only
 * after the network call succeeds, so a failed request leaves local storage untouched. Start,
 * update and close turn API errors into attempt exceptions, while heartbeat returns its failure
 * unchanged.
 */
package com.m360.android.player.courseplayer.data

import androidx.annotation.VisibleForTesting
import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository
import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.data.api.entity.ApiQuestionResponse
import com.m360.android.core.attempt.data.api.entity.online.orFree
import com.m360.android.core.attempt.data.api.entity.online.HearthBeatArgs
import com.m360.android.core.course.data.api.entity.ApiElementSummary
import com.m360.android.core.course.data.mapper.toEntity
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.network.requireSuccessAndBody
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.core.utils.Freshness
import com.m360.android.player.courseplayer.data.online.toAttemptException
import com.m360.android.player.courseplayer.data.dao.AttemptDao
import com.m360.android.player.courseplayer.data.mapper.mapToEntity

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Online implementation of the [AttemptRepository]: attempts are handled through the network,
 * and successful updates and closes are mirrored into [AttemptDao] (i.e. local storage).
 */
internal class OnlineAttemptRepository @Inject constructor(
    private val attemptApi: AttemptApi,
    private val attemptDao: AttemptDao,
    private val courseElementRepository: CourseElementRepository,
    private val questionAnswerRepository: QuestionAnswerRepository
) : AttemptRepository {

    override suspend fun start(
        programId: String?, courseId: String, userId: String
    ): Result<AttemptEntity> {
        // Corrections are cached before the elements are loaded. mapCatching turns a failed
        // element load into a failed Result, and recoverCatching rethrows the mapped error, so the
        // failure carries the converted exception.
        return startOnline(
            programId,
            courseId
        ).onSuccess { attempt ->
            cacheCorrections(courseId, attempt.responses)
        }.mapCatching { attempt ->
            attempt to fetchCourseElements(courseId, attempt.elements).getOrThrow()
        }.map { (attempt, courseElements) ->
            attempt.mapToEntity(courseElements)
        }.recoverCatching { error: Throwable ->
            throw error.mapApiErrorException()
        }
    }

    @VisibleForTesting
    suspend fun startOnline(programId: String?, courseId: String) = runCatching {
        attemptApi.startAttempt(StartAttemptArgs(courseId = courseId, programId = programId))
            .requireSuccessAndBody()
    }

    @VisibleForTesting
    suspend fun cacheCorrections(
        courseId: String,
        responses: List<ApiQuestionResponse>
    ) = withContext(Dispatchers.IO) {
        // An empty response list does nothing. A null success value is sent as false, and
        // forceRefresh makes each correction reload rather than reuse a stored one.
        responses.forEach { response ->
            questionAnswerRepository.getCorrection(
                questionId = response.questionId,
                pollId = response.pollId,
                courseId = courseId,
                success = response.success ?: false,
                forceRefresh = true
            )
        }
    }

    @VisibleForTesting
    suspend fun fetchCourseElements(
        courseId: String,
        elements: List<ApiElementSummary>
    ) = runCatching {
        withContext(Dispatchers.IO) {
            // Elements are fetched one after another on the IO dispatcher and keyed by summary id.
            // If two summaries share an id, the element fetched last is kept.
            elements.associate { elementSummary ->
                elementSummary.id to fetchCourseElement(elementSummary, courseId)
            }
        }
    }

    private fun fetchCourseElement(
        elementSummary: ApiElementSummary,
        courseId: String,
    ): CourseElement {
        val type = elementSummary.collection.toEntity()
        // getOrThrow rethrows a repository failure, and the non-null assertion throws when no
        // element is found. The runCatching in fetchCourseElements turns either case into a failed
        // Result.
        return courseElementRepository.getCourseElement(
            type,
            elementSummary.id,
            courseId,
            Freshness.DEFAULT
        ).getOrThrow()!!
    }

    override suspend fun update(attempt: AttemptEntity): Result<Unit> {
        // The local copy is written only when the server accepted the update. On failure,
        // onSuccess is skipped and the error is mapped.
        return updateOnline(attempt)
            .onSuccess { updateOffline(attempt) }
            .map { /* nothing to do here */ }
            .recoverCatching { error: Throwable ->
                throw error.mapApiErrorException()
            }
    }

    override suspend fun heartbeat(attempt: AttemptEntity) = runCatching {
        val response = attemptApi
            .sendHeartBeat(attemptId = attempt.id, args = HearthBeatArgs(attempt.hash!!))
            .requireSuccessAndBody()
        // A response without a global time is reported as 0.
        response.globalTime ?: 0L
    }

    @VisibleForTesting
    suspend fun updateOnline(attempt: AttemptEntity) = runCatching {
        // The attempt must have a current element and a hash. A null in either throws, and
        // runCatching turns that into a failed Result. forcePlay is always false from this path.
        val response = attemptApi.putAttempt(
            attemptId = attempt.id,
            args = UpdateAttemptArgs(
                currentElementId = attempt.currentPlayedCourseElement!!.id,
                hash = attempt.hash!!,
                forcePlay = false
            )
        ).requireSuccessAndBody()
        response
    }

    @VisibleForTesting
    private fun updateOffline(attempt: AttemptEntity) = attemptDao.updateAttempt(attempt)

    override suspend fun close(attempt: AttemptEntity): Result<Unit> {
        // The module result is passed through orFree before it is stored locally, and only after
        // the server confirms the close.
        return closeOnline(attempt)
            .onSuccess { result ->  closeOffline(attempt, result.moduleResult.orFree()) }
            .map { /* nothing to do here */ }
            .recoverCatching { error: Throwable ->
                throw error.mapApiErrorException()
            }
    }

    @VisibleForTesting
    suspend fun closeOnline(attempt: AttemptEntity) = runCatching {
        // fullTrainingMode is true when the attempt belongs to a program. finished compares the
        // last played element with the final element. With an empty element list, lastOrNull is
        // null, so finished is true only when nothing was played either.
        attemptApi.closeAttempt(
            attemptId = attempt.id,
            args = CloseAttemptArgs(
                fullTrainingMode = attempt.programId != null,
                finished = attempt.lastPlayedCourseElement == attempt.elements.lastOrNull(),
                hash = attempt.hash!!
            )
        ).requireSuccessAndBody()
    }

    @VisibleForTesting
    private fun closeOffline(attempt: AttemptEntity, result: ApiModuleResult) =
        attemptDao.closeAttempt(attempt, result)

    // Turns API errors into attempt exceptions, other errors are kept as they are
    private fun Throwable.mapApiErrorException(): Throwable =
        if (this is ApiErrorException) toAttemptException() else this

}
