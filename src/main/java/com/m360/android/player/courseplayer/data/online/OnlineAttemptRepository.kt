/*
 * Implements AttemptRepository against the remote attempt API, and writes to the local DAO only
 * after the server accepts an update or a close. start either resumes a replayable attempt found
 * through the program status or creates a new one. It then loads that attempt's course elements
 * and program module to build an AttemptEntity, while answer corrections are fetched alongside.
 * Heartbeats, updates and closes each rest on one API call, and their ApiErrorException failures
 * are translated into AttemptException subclasses by the server's error message.
 */
package com.m360.android.player.courseplayer.data.online

import com.m360.android.core.attempt.data.api.entity.online.AttemptHeartbeatResponse
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.player.courseplayer.core.entity.AlreadyCompletedProgramException
import com.m360.android.player.courseplayer.core.entity.AttemptCompletedElsewhereException
import com.m360.android.player.courseplayer.core.entity.AttemptException
import com.m360.android.player.courseplayer.core.entity.AttemptHeartbeatResult
import com.m360.android.player.courseplayer.core.entity.AttemptInProgressElsewhereException
import com.m360.android.player.courseplayer.core.entity.MaxDurationReachedException
import com.m360.android.player.courseplayer.core.entity.NotMemberOfProgramSessionException
import com.m360.android.player.courseplayer.core.entity.NotRunningProgramException
import com.m360.android.player.courseplayer.core.entity.PreviousAnswerMissingException
import com.m360.android.player.courseplayer.core.entity.ProgramFinishedException
import com.m360.android.player.courseplayer.core.entity.UnknownAttemptException
import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository
import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.data.api.entity.ApiAttempt
import com.m360.android.core.attempt.data.api.entity.ApiQuestionResponse
import com.m360.android.core.attempt.data.api.entity.online.CloseAttemptArgs
import com.m360.android.core.attempt.data.api.entity.online.CloseAttemptResponse
import com.m360.android.core.attempt.data.api.entity.online.HeartbeatArgs
import com.m360.android.core.attempt.data.api.entity.online.StartAttemptArgs
import com.m360.android.core.attempt.data.api.entity.online.StartHeartbeatArgs
import com.m360.android.core.attempt.data.api.entity.online.UpdateAttemptArgs
import com.m360.android.core.attempt.data.api.entity.online.orFree
import com.m360.android.core.course.data.api.entity.ApiElementSummary
import com.m360.android.core.course.data.mapper.toEntity as toCollectionEntity
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.network.executeToResult
import com.m360.mobile.program.core.boundary.PlayerProgramRepository
import com.m360.android.core.utils.Freshness
import com.m360.android.player.courseplayer.core.boundary.AttemptRepository
import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import com.m360.android.player.courseplayer.core.entity.AttemptMode
import com.m360.android.player.courseplayer.data.api.AttemptApi
import com.m360.android.player.courseplayer.data.dao.AttemptDao
import com.m360.android.player.courseplayer.data.mapper.mapReplayMode
import com.m360.android.player.courseplayer.data.mapper.mapToEntity
import com.m360.android.player.courseplayer.data.mapper.toEntity as toModuleResultEntity
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.getFirstOrElse
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlinx.coroutines.withContext

internal class OnlineAttemptRepository @Inject constructor(
    private val attemptApi: AttemptApi,
    private val attemptDao: AttemptDao,
    private val courseElementRepository: CourseElementRepository,
    private val questionAnswerRepository: QuestionAnswerRepository,
    private val programRepository: PlayerProgramRepository,
) : AttemptRepository {

    override suspend fun start(
        programId: String?,
        courseId: String,
        userId: String,
    ): Result<AttemptEntity> = coroutineScope {
        // Resume the replayable attempt if there is one, otherwise start a new attempt
        var attempt = runCatching {
            getReplayAttemptId(programId, userId, courseId)
                .getOrThrow()
                .let { id -> attemptApi.getAttempt(id).executeToResult().getOrThrow() }
        }
        // A failure from the replay path is dropped here, so the caller only ever sees why a new
        // start failed.
        if (attempt.isFailure) {
            attempt = runCatching { startOnline(programId, courseId).getOrThrow() }
        }
        // The corrections job is a child of this coroutineScope. It runs alongside the element and
        // module loading, but start returns only once it completes, and an exception thrown in it
        // would cancel the scope.
        attempt.onSuccess { attempt ->
            launch { cacheCorrections(courseId, attempt.responses) }
        }

        // Elements and module are loaded one after the other. A failure in either, or in obtaining
        // the attempt, becomes the returned failure after passing through mapApiErrorException.
        return@coroutineScope attempt
            .mapCatching { attempt ->
                val elements = fetchCourseElements(courseId, attempt.elements).getOrThrow()
                val module = fetchProgramModule(programId, courseId).getOrThrow()
                Triple(attempt, elements, module)
            }
            .map { (attempt, elements, module) -> attempt.mapToEntity(elements, module) }
            .fold(
                onSuccess = { Result.success(it) },
                onFailure = { exception -> Result.failure(exception.mapApiErrorException()) },
            )
    }

    /**
     * Every case with nothing to resume throws NoSuchElementException inside runCatching: no
     * program id, no online status, no stored attempt id for this course, or canReplayModule
     * returning false. Exceptions from the repository calls are captured the same way, so the
     * caller gets a failure rather than a throw.
     */
    private suspend fun getReplayAttemptId(
        programId: String?,
        userId: String,
        courseId: String,
    ) = kotlin.runCatching {
        programId ?: throw NoSuchElementException()

        val status = programRepository.getOnlineProgramStatus(
            programId = programId,
            userId = userId,
        ).firstOrNull ?: throw NoSuchElementException()

        // The map is keyed by course id, and a missing entry yields null, which is handled by the
        // check below.
        val attemptId = status.onlineAttemptIds[courseId]

        if (!programRepository.canReplayModule(programId, courseId, userId, status) || attemptId == null) {
            throw NoSuchElementException()
        }

        return@runCatching attemptId
    }

    /**
     * Makes two calls: startAttempt returns only an id, then getAttempt fetches the full attempt
     * for it. A failure of either becomes the returned failure.
     */
    private suspend fun startOnline(
        programId: String?,
        courseId: String,
    ): Result<ApiAttempt> {
        val args = StartAttemptArgs(courseId, programId)
        return attemptApi.startAttempt(args).executeToResult()
            .mapCatching { response -> attemptApi.getAttempt(response.id).executeToResult().getOrThrow() }
    }

    /**
     * Requests one correction per stored response, each in its own coroutine on the IO dispatcher,
     * and withContext waits for all of them. A null success is sent as false, forceRefresh is
     * always true, and getCorrection's return value is not used.
     */
    private suspend fun cacheCorrections(
        courseId: String,
        responses: List<ApiQuestionResponse>,
    ) {
        return withContext(Dispatchers.IO) {
            responses.forEach { response ->
                launch {
                    questionAnswerRepository.getCorrection(
                        questionId = response.questionId,
                        pollId = response.pollId,
                        courseId = courseId,
                        success = response.success ?: false,
                        forceRefresh = true
                    )
                }
            }
        }
    }

    /**
     * Fetches every element concurrently on the IO dispatcher and keys the results by id, so with
     * a duplicated id the later element wins. A single failing fetch makes withContext throw,
     * which runCatching turns into a failure.
     */
    private suspend fun fetchCourseElements(
        courseId: String,
        elements: List<ApiElementSummary>,
    ): Result<Map<String, CourseElement>> = runCatching {
        withContext(Dispatchers.IO) {
            elements.map { element ->
                async { fetchCourseElement(element, courseId) }
            }.awaitAll().associateBy { element -> element.id }
        }
    }

    /**
     * Throws when the repository returns a failure, and throws NullPointerException when it
     * succeeds with null. The caller relies on these throws.
     */
    private fun fetchCourseElement(elementSummary: ApiElementSummary, courseId: String): CourseElement =
        courseElementRepository.getCourseElement(
            elementCollection = elementSummary.collection.toCollectionEntity(),
            courseId = courseId,
            elementId = elementSummary.id,
            freshness = Freshness.DEFAULT,
        ).getOrThrow()!!

    /**
     * Without a program id this succeeds with null. Otherwise the program is read with an infinite
     * freshness, and the lambda rethrows the error handed to getFirstOrElse. The result is the
     * first module whose course equals courseId, or null when none matches.
     */
    private suspend fun fetchProgramModule(programId: String?, courseId: String) = withContext(Dispatchers.IO) {
        if (programId == null) {
            Result.success(null)
        } else {
            runCatching {
                programRepository.getProgram(
                    programId = programId,
                    freshness = Duration.INFINITE,
                ).getFirstOrElse { throw it }
            }.map { program ->
                program.modules.firstOrNull { module -> module.course == courseId }
            }
        }
    }

    /**
     * The DAO is written only after the server accepts the update, so a rejected update leaves
     * local data unchanged. The API response itself is dropped in favour of Unit.
     */
    override suspend fun update(attempt: AttemptEntity): Result<Unit> = updateOnline(attempt)
        .also { if (it.isSuccess) updateOffline(attempt) }
        .fold(
            onSuccess = { Result.success(Unit) },
            onFailure = { exception ->
                Result.failure(exception.mapApiErrorException())
            },
        )

    /**
     * Sends a default StartHeartbeatArgs and converts the response into an AttemptHeartbeatResult.
     */
    override suspend fun startHeartbeat(attempt: AttemptEntity): Result<AttemptHeartbeatResult> =
        attemptApi.startHeartbeat(attempt.id, StartHeartbeatArgs()).executeToResult().fold(
            onSuccess = { response ->
                Result.success(response.toEntity())
            },
            onFailure = { exception ->
                Result.failure(exception.mapApiErrorException())
            },
        )

    /**
     * A null hash fails with IllegalArgumentException without calling the API. That failure is not
     * an ApiErrorException, so it reaches the caller as is.
     */
    override suspend fun heartbeat(
        attempt: AttemptEntity,
        hash: String?,
    ): Result<AttemptHeartbeatResult> {
        return hash?.let {
            attemptApi.heartbeat(attempt.id, HeartbeatArgs(hash = it)).executeToResult().fold(
                onSuccess = { response ->
                    Result.success(response.toEntity())
                },
                onFailure = { exception ->
                    Result.failure(exception.mapApiErrorException())
                },
            )
        } ?: Result.failure(IllegalArgumentException("The hash should not be null"))
    }

    /**
     * A null lastPlayedCourseElement makes the !! throw inside runCatching, so the update fails
     * before any request is sent.
     */
    private suspend fun updateOnline(attempt: AttemptEntity) = runCatching {
        val lastPlayedElementId = attempt.lastPlayedCourseElement!!.id
        UpdateAttemptArgs(lastPlayedElementId)
    }.mapCatching { args ->
        attemptApi.putAttempt(attempt.id, args).executeToResult().getOrThrow()
    }

    private fun updateOffline(attempt: AttemptEntity) = attemptDao.updateAttempt(
        attempt = attempt,
    )

    /**
     * The returned result is moduleResult with orFree applied. That same value is stored offline
     * and mapped for the caller, and together with the attempt's training flag it is used by
     * mapReplayMode to choose the next mode. Nothing is stored locally when the close request
     * fails.
     */
    override suspend fun close(attempt: AttemptEntity): Result<Pair<AttemptMode, AttemptEntity.Result?>> =
        closeOnline(attempt)
            .also { if (it.isSuccess) closeOffline(attempt, it.getOrThrow().getResult()) }
            .fold(
                onSuccess = { result ->
                    Result.success(attempt.getNewAttemptMode(result) to result.getResult().toModuleResultEntity())
                },
                onFailure = { exception ->
                    Result.failure(exception.mapApiErrorException())
                },
            )

    /**
     * finished is true when the last played element equals the last element of the list, so with
     * an empty list it is true only if no element was played. programSession reflects whether a
     * program id is present.
     */
    private suspend fun closeOnline(attempt: AttemptEntity): Result<CloseAttemptResponse> {
        val args = CloseAttemptArgs(
            programSession = attempt.programId != null,
            finished = attempt.lastPlayedCourseElement == attempt.elements.lastOrNull()
        )

        return attemptApi.closeAttempt(attempt.id, args).executeToResult()
    }

    private fun CloseAttemptResponse.getResult() = moduleResult.orFree()

    private fun AttemptEntity.getNewAttemptMode(response: CloseAttemptResponse) =
        mapReplayMode(mode == AttemptMode.Training, response.getResult())

    private fun closeOffline(attempt: AttemptEntity, result: ApiModuleResult) =
        attemptDao.closeAttempt(attempt, result)

    /**
     * Only ApiErrorException is translated, through toAttemptException; any other throwable is
     * returned unchanged.
     */
    private fun Throwable.mapApiErrorException(): Throwable = when (this) {
        is ApiErrorException -> toAttemptException()
        else -> this
    }

}

/**
 * Copies the server's globalTime into spentTime and keeps the hash, which heartbeat takes as its
 * argument.
 */
internal fun AttemptHeartbeatResponse.toEntity(): AttemptHeartbeatResult {
    return AttemptHeartbeatResult(
        spentTime = globalTime,
        hash = hash
    )
}

/**
 * Matches the server error message exactly; any other message becomes UnknownAttemptException.
 */
fun ApiErrorException.toAttemptException(): AttemptException = when (error.message) {
    "missingAnswer" -> PreviousAnswerMissingException()
    "attemptInProgressElsewhere" -> AttemptInProgressElsewhereException()
    "notRunningProgram" -> NotRunningProgramException()
    "attemptCompletedElsewhere" -> AttemptCompletedElsewhereException()
    "programFinished" -> ProgramFinishedException()
    "alreadyCompletedProgram" -> AlreadyCompletedProgramException()
    "notMemberOfProgramSession" -> NotMemberOfProgramSessionException()
    "maxDurationReached" -> MaxDurationReachedException()
    else -> UnknownAttemptException()
}
