/*
 * Backs the attempt repository with the local database for offline use. Starting an attempt tries
 * three sources in order: the user's existing attempt, then a downloaded attempt to replay when
 * the program allows it, then a newly created one. The attempt it finds is mapped to an entity
 * with its course elements loaded. Closing grades the attempt and stores the result, and only once
 * that store succeeds does it report the course as finished to the program.
 */
package com.m360.android.player.courseplayer.data

import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.data.realm.entity.RealmAttempt
import com.m360.android.core.course.data.realm.entity.RealmElementSummary
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.boundary.canReplayModule
import com.m360.android.core.program.core.boundary.finishCourseInOfflineProgram
import com.m360.android.core.utils.Freshness
import com.m360.android.player.courseplayer.data.dao.AttemptDao
import com.m360.android.player.courseplayer.data.mapper.mapToEntity
import com.m360.android.util.extensions.filterNotNullValues

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation of [AttemptRepository] used when the user is offline. Operations are delegated
 * to [AttemptDao] to update the database directly, and to [ProgramRepository] to handle progression.
 *
 * @param attemptDao [AttemptDao] for attempts during offline usage.
 * @param programRepository [ProgramRepository] is needed to handle progression.
 *
 * @see [AttemptDao]
 * @see [AttemptEntity]
 * @see [ProgramRepository]
 * @see [AttemptRepository]
 */
internal class OfflineAttemptRepository @Inject constructor(
    private val attemptDao: AttemptDao,
    private val programRepository: ProgramRepository,
    private val courseElementRepository: CourseElementRepository,
    private val attemptResultCalculator: AttemptResultCalculator,
) : AttemptRepository {

    override suspend fun start(programId: String?, courseId: String, userId: String): Result<AttemptEntity> {
        var attemptResult = attemptDao.getAttempt(userId, programId, courseId)
        if (attemptResult.isFailure) {
            // Each fallback runs inside runCatching, so a thrown exception becomes a failed Result
            // and the next step is tried; the NullPointerException only marks that replay is not
            // allowed.
            attemptResult = runCatching {
                if (programRepository.canReplayModule(programId, courseId, userId)) {
                    attemptDao.getDownloadedAttemptToReplay(userId, programId, courseId)
                } else {
                    Result.failure<RealmAttempt>(NullPointerException())
                }
            }.getOrElse { Result.failure(it) }
        }

        if (attemptResult.isFailure) {
            attemptResult = runCatching { attemptDao.createAttempt(userId, programId, courseId) }
                .getOrElse { Result.failure(it) }
        }

        // Only the failure from the last step, creation, reaches the caller; earlier failures are
        // discarded.
        if (attemptResult.isFailure) {
            return Result.failure(attemptResult.exceptionOrNull()!!)
        }

        val attempt = attemptResult.getOrThrow()
        val courseElements = buildCourseElementsMap(attempt, courseId)
        return Result.success(attempt.mapToEntity(courseElements))
    }

    /**
     * Runs on the IO dispatcher and keys each element summary of the attempt by its id. A null
     * element list gives an empty map, elements that come back null are dropped, and a later
     * summary with the same id replaces an earlier one.
     */
    private suspend fun buildCourseElementsMap(
        daoAttempt: RealmAttempt,
        courseId: String,
    ): Map<String, CourseElement> = withContext(Dispatchers.IO) {
        (daoAttempt.elements ?: emptyList())
            .associate { elementSummary ->
                elementSummary.id to fetchCourseElement(elementSummary, courseId)
            }
            .filterNotNullValues()
    }

    /**
     * The summary's collection string, uppercased, must name a CourseElementType; a null string,
     * an unknown name or a failed lookup throws, and start does not catch it.
     */
    private fun fetchCourseElement(elementSummary: RealmElementSummary, courseId: String): CourseElement? {
        return courseElementRepository.getCourseElement(
            CourseElementType.valueOf(elementSummary.collectionStringValue!!.uppercase()),
            elementSummary.id,
            courseId,
            Freshness.ANY
        ).getOrThrow()
    }

    override suspend fun update(attempt: AttemptEntity): Result<Unit> {
        return attemptDao.updateAttempt(attempt)
    }

    override suspend fun heartbeat(attempt: AttemptEntity): Result<Long> {
        return attemptDao.addHeartbeat(attempt)
    }

    override suspend fun close(attempt: AttemptEntity): Result<Unit> {
        // With a minimum of 0 the calculator returns OFFLINE_ATTEMPT_MODULE_SUCCESS whatever the
        // answers, so that is the result stored and passed to the program.
        val moduleScoreStatus = attemptResultCalculator.calculate(attempt, 0)
        // onSuccess returns the DAO result unchanged, so a failed close skips the program update
        // and is returned as is.
        return attemptDao.closeAttempt(attempt, moduleScoreStatus).onSuccess {
            finishAttemptInProgram(attempt, moduleScoreStatus)
        }
    }

    private fun finishAttemptInProgram(attempt: AttemptEntity, moduleScoreStatus: ApiModuleResult) {
        programRepository.finishCourseInOfflineProgram(
            programId = attempt.programId,
            courseId = attempt.courseId,
            userId = attempt.userId,
            result = moduleScoreStatus
        )
    }

}
