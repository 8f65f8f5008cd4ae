/*
 * Prepares a SCORM package to play inside a course attempt, running on the IO dispatcher. If the
 * request names an attempt that was started in another content language, that attempt is closed
 * and its course context deleted. A player attempt is then started with a heartbeat and stored in
 * coursePlayerRepository. The first course element's translated media id is taken as the SCORM
 * asset, and the SCORM attempt is loaded or created from a template. A completed SCORM attempt
 * closes the player attempt; otherwise the package is prepared. Known business errors and
 * exceptions become specific LaunchScormError values, and every other failure is reported as
 * FAILED_TO_START_PLAYER.
 */
package com.m360.android.scorm.core.interactor.launch

import com.m360.android.scorm.core.boundary.ScormRepository
import com.m360.android.scorm.core.exception.GetScormAttemptException
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.AttemptClosing
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.attempt.data.CourseContextRepository
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.player.courseplayer.core.interactor.helper.Heartbeater
import com.m360.mobile.player.courseplayer.core.interactor.helper.OfflineNotAllowedException
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptCloser
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptStarter
import com.m360.mobile.scorm.core.boundary.ScormAttemptRepository
import com.m360.mobile.scorm.core.boundary.ScormAttemptTemplateRepository
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.scorm.core.entity.ScormAttemptTemplate
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.error.recoverBusinessError
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.logFailure
import kotlin.time.Duration
import kotlinx.coroutines.withContext
import com.m360.mobile.util.map
import com.m360.mobile.util.flatRecover
import com.m360.mobile.util.flatMapCatching
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.recover
import com.m360.mobile.util.recoverCatching
import com.m360.mobile.util.getOrElse
import com.m360.mobile.util.onSuccess

/**
 * Builds a fresh attempt from the template, not completed and with no last activity; the
 * template's own id becomes scormId.
 */
private fun ScormAttemptTemplate.mapScormAttempt(
    attemptId: Id<ScormAttempt>,
    userId: String?,
    userName: String?,
) = ScormAttempt(
    attemptId = attemptId,
    scormId = id.raw,
    activities = activities,
    cam = cam,
    companyId = companyId,
    isCompleted = false,
    lastActivityId = null,
    sharedData = sharedData,
    sharedObjectives = sharedObjectives,
    score = null,
    title = title,
    userId = userId,
    userName = userName,
    version = version,
)

internal class LaunchScormInteractor(
    private val scormRepository: ScormRepository,
    private val scormAttemptRepository: ScormAttemptRepository,
    private val scormAttemptTemplateRepository: ScormAttemptTemplateRepository,
    private val accountRepository: AccountRepository,
    private val attemptRepository: AttemptRepository,
    private val localeRepository: LocaleRepository,
    private val playerAttemptStarter: PlayerAttemptStarter,
    private val playerAttemptCloser: PlayerAttemptCloser,
    private val coursePlayerRepository: CoursePlayerRepository,
    private val userRepository: UserRepository,
    private val courseContextRepository: CourseContextRepository,
    private val heartbeater: Heartbeater,
) {
    // Moves the whole chain onto the IO dispatcher; the caller suspends until a Response is built.
    suspend fun launch(request: Request): Response = withContext(Dispatchers.IO) {
        execute(request)
    }

    private suspend fun execute(request: Request): Response {
        // The step order matters: the language check yields either the kept attempt id or null,
        // and the attempt is saved to the repository before the SCORM lookup, so it stays stored
        // even if a later step fails.
        return closeIfRequiredByLanguageChange(request)
            .flatMap { attemptId -> startAttempt(attemptId, request.attemptContext) }
            .onSuccess { attempt -> saveAttempt(attempt) }
            .flatMapCatching {
                // Only the first course element is checked. If it is not a Media element or has no
                // translated media id, FailedToGetScormIdException is thrown and later mapped to
                // FAILED_TO_GET_SCORM_ATTEMPT.
                attempt ->
                    val scormAsset = (attempt.elements.firstOrNull() as? CourseElement.Media)
                        ?.translatedMediaId ?: throw FailedToGetScormIdException()

                    // launchWithAttempt returns its own Failure responses, so those travel on the
                    // success side and skip the error mapping below.
                    Success(launchWithAttempt(scormId = scormAsset, attempt = attempt))
            }
            .logFailure()
            .recoverBusinessErrors()
            .recoverCatching { error ->
                when (error) {
                    is FailedToGetScormIdException ->
                        Response.Failure(LaunchScormError.FAILED_TO_GET_SCORM_ATTEMPT)

                    is OfflineNotAllowedException ->
                        Response.Failure(LaunchScormError.OFFLINE_NOT_ALLOWED)

                    else -> throw error
                }
            }
            .getOrElse {
                // Reached by errors that no earlier step matched, including those rethrown by the
                // when above.
                it.toM360Error().report()
                Response.Failure(LaunchScormError.FAILED_TO_START_PLAYER)
            }
    }

    /**
     * Closes the attempt if it was started in the wrong content language,
     * so that a new attempt can be started with the currently selected one.
     */
    private suspend fun closeIfRequiredByLanguageChange(request: Request): Either<Id<IAttempt>?, Throwable> {
        // With no attempt id in the request there is nothing to close, so null is passed on and
        // startAttempt gets no id.
        val attemptId = request.attemptId?.let { Id<IAttempt>(it) } ?: return Success(null)
        return attemptRepository.getAttempt(attemptId, Duration.INFINITE)
            .flatMap { attempt ->
                val currentContentLanguage = localeRepository.currentContentLanguage
                // If the language matches, the existing attempt id is kept so that attempt is
                // reused.
                if (attempt.language == currentContentLanguage) {
                    Success(attempt.id)
                } else {
                    // The attempt counts as finished only at progress 100. For example, progress
                    // 60 closes it unfinished, with progress 60.
                    val attemptClosing = AttemptClosing(
                        isFinished = attempt.progress == 100,
                        progress = attempt.progress,
                        notClosedFromPlayer = true
                    )

                    // The course context is deleted only after the close succeeds. The result is
                    // mapped to null so startAttempt receives no id.
                    attemptRepository.closeAttempt(attemptId, attemptClosing)
                        .flatMap { courseContextRepository.deleteCourseContext(request.attemptContext.courseId) }
                        .map { null }
                }
            }
    }

    // Starts the attempt for the account user, passing the kept id or null; the heartbeat begins
    // only once the start succeeds.
    private suspend fun startAttempt(attemptId: Id<IAttempt>?, attemptContext: AttemptContext): Either<PlayerAttempt, Throwable> =
        accountRepository.getAccountUser(Duration.INFINITE)
            .flatMap { user -> playerAttemptStarter.start(user.id, attemptId, attemptContext) }
            .onSuccess { attempt -> heartbeater.startHeartbeat(attempt) }

    // Stores the attempt as shared player state; closeAttemptIfCompleted may later replace it with
    // a copy at progress 100.
    private fun saveAttempt(attemptEntity: PlayerAttempt) {
        coursePlayerRepository.attempt = attemptEntity
    }

    // Both "attemptCompletedElsewhere" and "attemptCompleted" map to ATTEMPT_COMPLETED_ELSEWHERE.
    // Errors without a matching code stay failures and go on to the next step.
    private fun Either<Response, Throwable>.recoverBusinessErrors(): Either<Response, Throwable> {
        return recoverBusinessError(
            "attemptCompletedElsewhere" to Response.Failure(LaunchScormError.ATTEMPT_COMPLETED_ELSEWHERE),
            "attemptCompleted" to Response.Failure(LaunchScormError.ATTEMPT_COMPLETED_ELSEWHERE),
            "attemptInProgressElsewhere" to Response.Failure(LaunchScormError.ATTEMPT_IN_PROGRESS_ELSEWHERE),
            "maxDurationReached" to Response.Failure(LaunchScormError.MAX_DURATION_REACHED),
        )
    }

    private suspend fun launchWithAttempt(scormId: Id<IMedia>, attempt: PlayerAttempt): Response {
        // The SCORM attempt is looked up under the same id as the player attempt.
        val scormAttemptId = attempt.id.toId<ScormAttempt>()
        val scormAttempt = getScormAttempt(
                scormAttemptId = scormAttemptId,
                scormId = scormId.raw,
                userId = attempt.userId.toId<IUser>(),
            )

        // Runs before the null check, but it only acts on a non-null attempt that is completed.
        closeAttemptIfCompleted(scormAttempt, attempt)

        if (scormAttempt == null) {
            return Response.Failure(LaunchScormError.FAILED_TO_GET_SCORM_ATTEMPT)
        }

        // A completed SCORM attempt returns without preparing the package.
        if (scormAttempt.isCompleted) {
            return Response.ScormCompleted
        }

        return getScormReady(scormId = scormId, attemptId = attempt.id, scormAttempt = scormAttempt)
    }

    private suspend fun closeAttemptIfCompleted(scormAttempt: ScormAttempt?, attempt: PlayerAttempt) {
        if (scormAttempt?.isCompleted == true) {
            // Progress is forced to 100 and stored in the repository before the closer runs, so
            // the stored attempt matches the closed one.
            val closedAttempt = attempt.copy(progress = 100)
            coursePlayerRepository.attempt = closedAttempt
            playerAttemptCloser.close(closedAttempt)
        }
    }

    // Only NoSuchElementException leads to creating a new attempt. That attempt is returned only
    // if saving it through updateScormAttempt succeeds, and other errors are rethrown from the
    // recovery block. Any remaining failure becomes null, which the caller reports as
    // FAILED_TO_GET_SCORM_ATTEMPT.
    private suspend fun getScormAttempt(scormAttemptId: Id<ScormAttempt>, scormId: String, userId: Id<IUser>): ScormAttempt? =
        scormAttemptRepository.getScormAttempt(
            scormAttemptId = scormAttemptId,
            scormId = scormId,
        ).flatRecover { error ->
            if (error is NoSuchElementException) {
                createScormAttempt(scormAttemptId = scormAttemptId, scormId = scormId, userId = userId).flatMap { scormAttempt ->
                        scormAttemptRepository.updateScormAttempt(scormAttempt)
                            .map { scormAttempt }
                    }

            } else {
                throw error
            }
        }.getOrNull()

    // Any throw, including GetScormAttemptException for a missing template, is returned as a
    // Failure instead of propagating.
    private suspend fun createScormAttempt(scormAttemptId: Id<ScormAttempt>, scormId: String, userId: Id<IUser>): Either<ScormAttempt, Throwable> {
        return try {
            val scormAttemptTemplate = getScormAttemptTemplate(scormId) ?: throw GetScormAttemptException()
            // A missing user does not prevent the attempt from being created
            val user = userRepository.getUser(userId).getOrNull()

            Either.first(
                scormAttemptTemplate.mapScormAttempt(
                    attemptId = scormAttemptId,
                    userId = user?.id?.raw,
                    userName = user?.name,
                )
            )
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    private fun getScormAttemptTemplate(scormId: String): ScormAttemptTemplate? {
        // Any repository failure is treated as no template.
        return scormAttemptTemplateRepository.getScormAttemptTemplate(scormId.toId()).getOrNull()
    }

    private suspend fun getScormReady(scormId: Id<IMedia>, attemptId: String, scormAttempt: ScormAttempt): Response =
        if (scormRepository.prepareScorm(scormId)) {
            Response.ScormReady(scormAttempt = scormAttempt, attemptId = attemptId)
        } else {
            Response.Failure(LaunchScormError.FAILED_TO_GET_SCORM_DIRECTORY)
        }

    // Signals that the first course element carries no SCORM media id.
    private class FailedToGetScormIdException() : Exception()

    // A null attemptId skips the language check; attemptContext.courseId is used when deleting the
    // course context.
    data class Request(
        val attemptId: String?,
        val attemptContext: AttemptContext
    )

    // The launch ends in one of three results: a Failure with its reason, ScormReady with the
    // SCORM attempt and the player attempt id, or ScormCompleted.
    sealed class Response {
        data class Failure(val error: LaunchScormError) : Response()
        data class ScormReady(val scormAttempt: ScormAttempt, val attemptId: String) : Response()
        object ScormCompleted : Response()
    }
}
