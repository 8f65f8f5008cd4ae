/*
 * Implements the attempt repository by pairing a remote API with two local stores, one for
 * attempts and one for attempt options. Reads try the local store within a freshness window first,
 * then fetch from the network and cache what comes back. Writes such as starting, updating,
 * renaming the language or closing go to the server first and are mirrored locally only after the
 * server succeeds, so a network failure leaves the cache untouched. Answers, retries and next-step
 * lookups are network-only, while the cached getters and the store and cached-update methods never
 * touch the network.
 */
package com.m360.mobile.attempt.data

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptClosing
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptNextStep
import com.m360.mobile.attempt.core.entity.AttemptOptions
import com.m360.mobile.attempt.core.entity.AttemptProgressUpdate
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.attempt.data.api.ApiNextStep
import com.m360.mobile.attempt.data.api.AttemptApi
import com.m360.mobile.attempt.data.database.AttemptDao
import com.m360.mobile.attempt.data.database.AttemptOptionsDao
import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.map
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.orElse
import kotlin.time.Duration
import com.m360.mobile.util.asSuccess
import com.m360.mobile.util.onSuccess
import com.m360.mobile.util.flatMap

/**
 * Attempts and their options are cached in separate DAOs, so a read or write on one never affects
 * the other.
 */
internal class CachedAttemptRepository(
    private val networkSource: AttemptApi,
    private val localSource: AttemptDao,
    private val optionsLocalSource : AttemptOptionsDao
) : AttemptRepository {
    override suspend fun getAttemptOptions(
        attemptContext: AttemptContext,
        freshness: Duration
    ): Either<AttemptOptions, Throwable> {
        // A local read that fails, for example because the stored options are missing or older
        // than freshness, falls through to the network; fetched options are cached under the same
        // context and returned.
        return optionsLocalSource.getAttemptOptions(attemptContext,freshness).orElse {
            networkSource.getAttemptOptions(attemptContext).onSuccess {
                optionsLocalSource.storeAttemptOptions(it,attemptContext)
            }
        }
    }

    override suspend fun startAttempt(attemptContext: AttemptContext): Either<Attempt, Throwable> {
        // The server creates the attempt, and the local copy is what later getAttempt and
        // getCachedAttempt calls find.
        return networkSource.startAttempt(attemptContext)
            .onSuccess { localSource.storeAttempt(it) }
    }

    override suspend fun startChallengeAttempt(
        courseId: Id<ICourse>,
        challengeId: String
    ): Either<Attempt, Throwable> {
        return networkSource.startChallengeAttempt(courseId, challengeId)
            .onSuccess { localSource.storeAttempt(it) }
    }

    override suspend fun getAttempt(
        attemptId: Id<IAttempt>,
        freshness: Duration
    ): Either<Attempt, Throwable> {
        // A cached attempt younger than freshness is returned without a network call; otherwise
        // the server's copy replaces it in the store.
        return localSource.getAttempt(attemptId, freshness)
            .orElse {
                networkSource.getAttempt(attemptId)
                    .onSuccess { localSource.storeAttempt(it) }
            }
    }

    // Falls back to the most recently completed free attempt stored locally.
    override suspend fun getLatestFreeCourseAttempt(
        userId: Id<IUser>,
        courseId: Id<ICourse>,
        freshness: Duration
    ): Either<Attempt, Throwable> {
        // Tries the server's latest course attempt first, loaded through getAttempt so a fresh
        // enough local copy is reused. No latest attempt or a non-Free one becomes a failure, so the local lookup
        // below runs just as it would after a network error.
        return networkSource.getLatestCourseAttempt(courseId)
            .flatMap { id -> id?.let { getAttempt(it.toId(), freshness) } ?: Failure(NoSuchElementException()) }
            .flatMap { attempt ->
                try {
                    if (attempt.context !is AttemptContext.Free) throw NoSuchElementException()
                    Success(attempt)
                } catch (e: Throwable) {
                    Failure(e)
                }
            }
            .orElse { localSource.getAttempts(userId,courseId)
                .flatMap { attempts ->
                    try {
                        // Among locally stored attempts for this user and course, only Free ones
                        // are kept and the newest completedAt wins; with Free attempts completed
                        // at 10 and 20 and a non-Free one at 30, the one at 20 is returned, and no
                        // Free attempt at all yields NoSuchElementException.
                        val latest = attempts
                            .filter { it.context is AttemptContext.Free }
                            .sortedByDescending { it.completedAt }
                            .firstOrNull() ?: throw NoSuchElementException()
                        Success(latest)
                    } catch (e: Throwable) {
                        Failure(e)
                    }
                }
            }
    }

    override suspend fun getCachedAttempt(attemptId: Id<IAttempt>): Either<Attempt, Throwable> {
        // An infinite freshness accepts a stored copy of any age, and nothing is fetched when it
        // is absent.
        return localSource.getAttempt(attemptId, Duration.INFINITE)
    }

    override suspend fun getCachedAttempts(userId: Id<IUser>): Either<List<Attempt>, Throwable> {
        return localSource.getAttempts(userId)
    }

    override suspend fun storeAttempt(attempt: Attempt): Either<Unit, Throwable> {
        return localSource.storeAttempt(attempt)
    }

    override suspend fun updateAttempt(
        attemptId: Id<IAttempt>,
        update: AttemptProgressUpdate
    ): Either<Unit, Throwable> {
        // The local store is updated with the value the server returns, not the caller's update,
        // so the cache follows the server's view.
        return networkSource.updateAttempt(attemptId, update)
            .flatMap {
                localSource.updateAttempt(attemptId, it)
            }
    }

    override suspend fun updateLangAttempt(
        attemptId: Id<IAttempt>,
        newLang: String
    ): Either<Unit, Throwable> {
        // The language is written locally only after the server accepts it, using the requested
        // value rather than the server's response.
        return networkSource.updateAttemptLang(attemptId, newLang)
            .flatMap {
               localSource.updateLangAttempt(attemptId, newLang)
            }
    }

    override suspend fun updateCachedAttempt(
        attemptId: Id<IAttempt>,
        update: AttemptProgressUpdate
    ): Either<Unit, Throwable> {
        // Changes only the local copy; the server is not told about this update.
        return localSource.updateAttempt(attemptId, update)
    }

    override suspend fun closeAttempt(
        attemptId: Id<IAttempt>,
        closing: AttemptClosing
    ): Either<Attempt.Result, Throwable> {
        // The server's closing response is recorded locally before its result is handed to the
        // caller.
        return networkSource.closeAttempt(attemptId, closing)
            .onSuccess { localSource.closeAttempt(attemptId, it) }
            .flatMap {
                  it.result!!
                   .asSuccess()
            }
    }

    override suspend fun sendAnswer(
        attemptId: Id<IAttempt>,
        answer: Answer
    ): Either<Pair<Boolean?, Correction?>, Throwable> {
        // Neither the answer nor the correction is cached, so this needs the network every time.
        return networkSource.sendAnswer(attemptId, answer)
    }

    override suspend fun retryAnswer(answer: Answer, correctionId: String): Either<Unit, Throwable> {
        return networkSource.retryAnswer(answer,correctionId)
    }

    /**
     * Resolves to null when the server's next step is not training content; otherwise getNext
     * picks from the trainings for this course, and when it yields nothing the step becomes LAST.
     */
    override suspend fun getNextStep(attemptId: Id<IAttempt>,courseId: Id<ICourse>): Either<AttemptNextStep?, Throwable> {
        return networkSource.getNextSteps(attemptId)
            .flatMap { apiNextSteps ->
                apiNextSteps.extractTrainings().asSuccess()
            }.map { trainings ->
                trainings?.let { list ->
                   list
                       .getNext(courseId)
                       ?.toAttemptNextStep() ?: AttemptNextStep("", AttemptNextStep.Type.LAST)
                }

            }
    }

    /**
     * Any other step type yields null, which getNextStep passes on as a null next step.
     */
    private fun ApiNextStep.extractTrainings(): List<ApiNextStep.Training>? {
        return this
            .takeIf { it.type == ApiNextStep.Type.trainingContent }
            ?.trainings
    }

    override suspend fun removeUnfinishedOfflineAttempts(courseId: String): Either<Unit, Throwable> {
        // Only the local store is cleared; the server keeps its attempts.
        return localSource.removeUnfinishedOfflineAttempts(courseId)
    }
}
