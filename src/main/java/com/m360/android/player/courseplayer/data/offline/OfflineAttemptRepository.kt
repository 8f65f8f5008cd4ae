/*
 * Stores course attempts for offline play through a local DAO and the offline program data. start
 * picks an attempt: a downloaded one to replay, then an existing one, then a new one. It then
 * loads the matching program module, rejects the attempt when the computed mode does not allow
 * offline use, and resolves every element summary into a course element. Heartbeats add spent time
 * through the DAO and close the attempt once the time limit is reached. close computes the result,
 * saves it, and reports completion to the program only when the DAO close succeeded.
 */
package com.m360.android.player.courseplayer.data.offline

import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.course.data.realm.entity.RealmElementSummary
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.mobile.program.core.boundary.PlayerProgramRepository
import com.m360.android.core.utils.Freshness
import com.m360.android.core.utils.realm.RealmEnumMapper
import com.m360.android.player.courseplayer.core.boundary.AttemptRepository
import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import com.m360.android.player.courseplayer.core.entity.AttemptHeartbeatResult
import com.m360.android.player.courseplayer.core.entity.AttemptMode
import com.m360.android.player.courseplayer.core.entity.MaxDurationReachedException
import com.m360.android.player.courseplayer.core.entity.OfflineNotAllowedException
import com.m360.android.player.courseplayer.data.dao.AttemptDao
import com.m360.android.player.courseplayer.data.mapper.calculateAttemptMode
import com.m360.android.player.courseplayer.data.mapper.mapReplayMode
import com.m360.android.player.courseplayer.data.mapper.toEntity
import com.m360.android.player.courseplayer.data.mapper.mapToEntity
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.getFirstOrElse

import javax.inject.Inject

import kotlin.time.Duration
import kotlinx.coroutines.withContext

internal class OfflineAttemptRepository @Inject constructor(
  private val attemptDao: AttemptDao,
  private val programRepository: PlayerProgramRepository,
  private val courseElementRepository: CourseElementRepository,
  private val attemptResultCalculator: AttemptResultCalculator,
) : AttemptRepository {

  override suspend fun start(
    programId: String?,
    courseId: String,
    userId: String
  ): Result<AttemptEntity> {
    // Prefer a downloaded replay attempt, then an existing attempt, then a new one
    val attemptResult =
      getAttemptToReplay(programId, courseId, userId)
        .recoverCatching { getAttempt(userId, programId, courseId).getOrThrow() }
        .recoverCatching { createAttempt(userId, programId, courseId).getOrThrow() }

    // Each recoverCatching runs only if the step before it failed, so when all three fail, the
    // exception from creating an attempt is the one returned here.
    if (attemptResult.isFailure) return Result.failure(attemptResult.exceptionOrNull()!!)

    val attempt = attemptResult.getOrThrow()
    // A success may hold null, either when there is no program or when no module in the program
    // matches the course.
    val moduleResult = fetchProgramModule(programId, courseId)

    if (moduleResult.isFailure) return Result.failure(moduleResult.exceptionOrNull()!!)

    val module = moduleResult.getOrThrow()
    // The attempt's stored result text is turned into an ApiModuleResult before the mode is
    // computed.
    val mode =
      module.calculateAttemptMode(RealmEnumMapper.stringToEnum(attempt.result, ApiModuleResult::class.java))

    if (!mode.isOfflineEnabled) return Result.failure(OfflineNotAllowedException())

    val elements = attempt.elements.orEmpty()
    val courseElements = fetchCourseElements(courseId, elements)

    return Result.success(attempt.mapToEntity(courseElements, module))
  }

  private fun getAttempt(
    userId: String,
    programId: String?,
    courseId: String
  ) = attemptDao.getAttempt(userId, programId, courseId)

  /**
   * A replay is tried only when a program id is given, an offline status exists for it, and
   * canReplayModule allows the course with that status.
   */
  private suspend fun getAttemptToReplay(
    programId: String?,
    courseId: String,
    userId: String
  ) = if (programId != null && programRepository.getOfflineProgramStatus(programId, userId).firstOrNull
      ?.let { status -> programRepository.canReplayModule(programId, courseId, userId, status) } == true) {
    attemptDao.getDownloadedAttemptToReplay(userId, programId, courseId)
  } else {
    // This failure only makes start fall through to the next lookup.
    Result.failure(NullPointerException())
  }

  private fun createAttempt(userId: String, programId: String?, courseId: String) =
    attemptDao.createAttempt(userId, programId, courseId)

  private suspend fun fetchProgramModule(programId: String?, courseId: String) =
    withContext(Dispatchers.IO) {
      // Without a program there is no module, which is not an error.
      programId ?: return@withContext Result.success(null)

      // getFirstOrElse rethrows the error so runCatching turns it into a failure. The first module
      // whose course equals courseId is chosen.
      runCatching { programRepository.getProgram(programId, Duration.INFINITE).getFirstOrElse { throw it } }
        .map { program -> program.modules.find { module -> module.course == courseId } }
    }

  private suspend fun fetchCourseElements(
    courseId: String,
    elements: List<RealmElementSummary>
  ) = withContext(Dispatchers.IO) {
    // The map is keyed by element id, so for a repeated id the last summary wins. A failed lookup
    // throws out of start instead of returning a failure.
    elements.associate { summary ->
      summary.id to fetchCourseElement(summary, courseId)
    }
  }

  private fun fetchCourseElement(
    elementSummary: RealmElementSummary,
    courseId: String
  ): CourseElement {
    // A null collection value, or a name that is not a CourseElementType once uppercased, throws
    // here.
    val type: CourseElementType =
      CourseElementType.valueOf(elementSummary.collectionStringValue!!.uppercase())
    // getOrThrow and the non-null assertion turn a failed or empty lookup into an exception.
    return courseElementRepository.getCourseElement(
      elementCollection = type,
      elementId = elementSummary.id,
      courseId = courseId,
      freshness = Freshness.ANY,
    ).getOrThrow()!!
  }

  override suspend fun update(attempt: AttemptEntity): Result<Unit> =
    attemptDao.updateAttempt(attempt)

  override suspend fun startHeartbeat(attempt: AttemptEntity): Result<AttemptHeartbeatResult> =
    heartbeat(attempt, null)

  override suspend fun heartbeat(
    attempt: AttemptEntity,
    hash: String?
  ): Result<AttemptHeartbeatResult> =
    attemptDao.addHeartbeat(attempt)
      .mapCatching { spentTime -> checkIfMaxTimeReached(spentTime, attempt) }
      .map { spentTime -> AttemptHeartbeatResult(spentTime) }

  private suspend fun checkIfMaxTimeReached(
    spentTime: Long,
    attempt: AttemptEntity
  ): Long {
    // With maxTime 3600 a spent time of 3599 passes, while 3600 closes the attempt.
    if (spentTime < attempt.limits.maxTime) return spentTime

    // The Result of close is not checked, so the exception below is thrown even if closing failed.
    close(attempt)
    throw MaxDurationReachedException()
  }

  override suspend fun close(attempt: AttemptEntity): Result<Pair<AttemptMode, AttemptEntity.Result?>> {
    val result = attemptResultCalculator.calculate(attempt)

    val closedResult = attemptDao.closeAttempt(attempt, result)

    // The program is told only after the DAO has saved the closed attempt.
    if (closedResult.isSuccess) finishAttemptInProgram(attempt, result)

    // The replay mode depends only on whether this was a training attempt and on the computed
    // result.
    return closedResult
      .map { mapReplayMode(attempt.mode == AttemptMode.Training, result) }
      .map { replayMode -> replayMode to result.toEntity() }
  }

  private fun finishAttemptInProgram(attempt: AttemptEntity, result: ApiModuleResult) {
    // Attempts without a program skip this step. The result is converted by enum name, so a name
    // missing from Attempt.Result throws.
    attempt.programId?.let { programId ->
      programRepository.finishCourseInOfflineProgram(
        programId,
        attempt.courseId,
        attempt.userId,
        Attempt.Result.valueOf(result.name)
      )
    }
  }
}
