/*
 * Loads or creates a learner's attempt for the online course player and turns it into a
 * PlayerAttempt with its course elements attached. The start method first tries the given attempt
 * id: it fetches that attempt, asks the Rustici refresher to force a refresh, then fetches the
 * attempt again. If any of those steps fails, it creates a new attempt through the repository and
 * asks the course checker whether Rustici is needed. When it is, a Rustici attempt is started
 * before the result is fetched the same way. Each fetch loads the course elements concurrently
 * and, when corrections are enabled, requests corrections for sent answers.
 */
package com.m360.mobile.player.courseplayer.core.interactor.online

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.boundary.CorrectionRepository
import com.m360.mobile.course.core.boundary.CourseElementRepository
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptStarter
import com.m360.mobile.player.courseplayer.core.interactor.helper.RusticiAttemptRefresher
import com.m360.mobile.player.courseplayer.data.mapper.toPlayerAttempt
import com.m360.mobile.rustici.core.interactor.RusticiAttemptStarter
import com.m360.mobile.rustici.core.interactor.RusticiCourseChecker
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.logFailure
import kotlin.time.Duration
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import com.m360.mobile.util.map
import com.m360.mobile.util.flatMap

/**
 * Holds no mutable state of its own; every result comes from the injected repositories and Rustici
 * interactors, and each repository call here passes Duration.ZERO.
 */
internal class OnlinePlayerAttemptStarter(
    private val rusticiAttemptRefresher: RusticiAttemptRefresher,
    private val rusticiAttemptStarter: RusticiAttemptStarter,
    private val rusticiCourseChecker: RusticiCourseChecker,
    private val attemptRepository: AttemptRepository,
    private val courseElementRepository: CourseElementRepository,
    private val correctionRepository: CorrectionRepository,
) : PlayerAttemptStarter {

    /**
     * Failures from the new-attempt path are logged and returned as they are, with no further
     * retry.
     */
    override suspend fun start(
        userId: Id<IUser>,
        attemptId: Id<IAttempt>?,
        attemptContext: AttemptContext,
    ): Either<PlayerAttempt, Throwable> = coroutineScope {
        // Falls back to a new attempt whenever the existing one can't be loaded
        when (val existing = getExistingAttempt(attemptId)) {
            is Either.First -> Success(existing.value)
            is Either.Second -> startNewAttempt(attemptContext)
        }
            .logFailure()
    }

    // A missing id fails here, so that a new attempt gets started instead
    private suspend fun getExistingAttempt(attemptId: Id<IAttempt>?): Either<PlayerAttempt, Throwable> {
        val id: Either<Id<IAttempt>, Throwable> = try {
            // A null id makes the !! throw, and the catch below turns that exception into a
            // Failure instead of letting it escape.
            Success(attemptId!!)
        } catch (e: Throwable) {
            Failure(e)
        }
        // The second load uses the id carried by the refresher's result rather than the id passed
        // in, so the player gets the attempt as it stands after the refresh.
        return id
            .flatMap { getAttempt(it) }
            .flatMap { rusticiAttemptRefresher.forceAttemptRefresh(it) }
            .flatMap { getAttempt(it.id.toId()) }
    }

    private suspend fun startNewAttempt(
        attemptContext: AttemptContext,
    ): Either<PlayerAttempt, Throwable> = attemptRepository.startAttempt(attemptContext)
        .flatMap { attempt -> checkRusticiCourse(attemptContext).map { attempt to it } }
        .flatMap { (attempt, needsRustici) ->
            if (attempt.isLegacyScorm || !needsRustici) {
                // Legacy SCORM attempts, and courses the checker reports as not needing Rustici,
                // keep the attempt the repository just created.
                Success(attempt)
            } else {
                // Otherwise the newly created attempt goes to the Rustici starter, and a Failure
                // response ends the chain with that response's error.
                startRusticiAttempt(attemptContext, newAttempt = attempt)
            }
        }
        .flatMap { getAttempt(it.id) }

    private suspend fun checkRusticiCourse(attemptContext: AttemptContext): Either<Boolean, Throwable> =
        rusticiCourseChecker.execute(attemptContext.courseId, Duration.ZERO)

    private suspend fun startRusticiAttempt(
        attemptContext: AttemptContext,
        newAttempt: Attempt,
    ): Either<Attempt, Throwable> =
        when (
            val response = rusticiAttemptStarter.execute(
                request = RusticiAttemptStarter.Request.FromNewlyCreatedAttempt(
                    attemptContext = attemptContext,
                    newlyCreatedAttempt = newAttempt,
                ),
            )
        ) {
            is RusticiAttemptStarter.Response.Success -> Success(response.attempt)
            is RusticiAttemptStarter.Response.Failure -> Failure(response.error)
        }

    /**
     * Pairs the attempt with a map from element id to full course element, so the mapper can build
     * the PlayerAttempt from both.
     */
    private suspend fun getAttempt(attemptId: Id<IAttempt>): Either<PlayerAttempt, Throwable> =
        attemptRepository
            .getAttempt(attemptId, Duration.ZERO)
            .flatMap { attempt ->
                fetchCourseElements(attempt.elements).map { attempt to it }
            }
            .map { (attempt, elementMap) ->
                attempt.toPlayerAttempt(elementMap)
                    .also { cacheCorrections(attempt.answers, it) }
            }

    private suspend fun cacheCorrections(
        answers: List<Answer>,
        attempt: PlayerAttempt,
    ): Unit = coroutineScope {
        // With corrections disabled, no correction is requested at all.
        if (attempt.isCorrectionsEnabled.not()) return@coroutineScope
        // The launched job is a child of this coroutineScope, so cacheCorrections returns only
        // after every request has finished; the returned corrections are not used.
        launch {
            // Only sent answers are requested, one after another in list order.
            answers
                .filter { answer -> answer.isSent }
                .forEach { answer ->
                    correctionRepository.getCorrection(
                        answer.courseElementId,
                        answer.isPoll,
                        Duration.ZERO,
                    )
                }
        }
    }

    private suspend fun fetchCourseElements(
        elements: List<CourseElementSummary>,
    ): Either<Map<Id<ICourseElement>, CourseElement>, Throwable> = coroutineScope {
        // For example, three summaries where one is EXTERNAL_CONTENT give two concurrent fetches.
        // Their results are combined into one Either and keyed by id, and associateBy keeps the
        // last element when two share an id.
        elements
            .filter { it.type != CourseElementType.EXTERNAL_CONTENT }
            .map { element -> async { fetchCourseElement(element) } }
            .awaitAll()
            .combine()
            .map { it.associateBy(CourseElement::id) }
    }

    /**
     * The summary's type is passed along with its id, so the repository receives both values for
     * each lookup.
     */
    private suspend fun fetchCourseElement(elementSummary: CourseElementSummary): Either<CourseElement, Throwable> =
        courseElementRepository.getCourseElement(
            elementSummary.type,
            elementSummary.id,
            Duration.ZERO,
        )
}
