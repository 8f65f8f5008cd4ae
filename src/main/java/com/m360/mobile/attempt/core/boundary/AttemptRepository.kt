/*
 * Declares the suspending data access contract for course attempts: starting them, reading them
 * from cache or within a freshness window, recording progress and answers, and closing them. Every
 * method returns an Either whose second type is Throwable, so failures reach callers as values.
 */
package com.m360.mobile.attempt.core.boundary

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptClosing
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptNextStep
import com.m360.mobile.attempt.core.entity.AttemptOptions
import com.m360.mobile.attempt.core.entity.AttemptProgressUpdate
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface AttemptRepository {
  suspend fun getCachedAttempt(attemptId: Id<IAttempt>): Either<Attempt, Throwable>

  suspend fun getCachedAttempts(userId: Id<IUser>): Either<List<Attempt>, Throwable>

  suspend fun startAttempt(attemptContext: AttemptContext): Either<Attempt, Throwable>

  suspend fun startChallengeAttempt(courseId: Id<ICourse>, challengeId: String): Either<Attempt, Throwable>

  /**
   * Unlike getCachedAttempt, this takes a freshness Duration, the same kind of argument that
   * getLatestFreeCourseAttempt and getAttemptOptions take.
   */
  suspend fun getAttempt(attemptId: Id<IAttempt>, freshness: Duration): Either<Attempt, Throwable>

  suspend fun getLatestFreeCourseAttempt(userId: Id<IUser>, courseId: Id<ICourse>, freshness: Duration): Either<Attempt, Throwable>

  /**
   * The success value is nullable, so a successful call may still carry no next step; callers must
   * handle that case apart from failure.
   */
  suspend fun getNextStep(attemptId: Id<IAttempt>, courseId: Id<ICourse>): Either<AttemptNextStep?, Throwable>

  suspend fun updateAttempt(attemptId: Id<IAttempt>, update: AttemptProgressUpdate): Either<Unit, Throwable>

  suspend fun updateCachedAttempt(attemptId: Id<IAttempt>, update: AttemptProgressUpdate): Either<Unit, Throwable>

  /**
   * Both parts of the success pair are nullable, so a sent answer may come back without a verdict,
   * without a correction, or without either.
   */
  suspend fun sendAnswer(attemptId: Id<IAttempt>, answer: Answer): Either<Pair<Boolean?, Correction?>, Throwable>

  suspend fun retryAnswer(answer: Answer, correctionId: String): Either<Unit, Throwable>

  suspend fun storeAttempt(attempt: Attempt): Either<Unit, Throwable>

  /**
   * Takes the course id as a plain String, not as Id<ICourse> like the other methods.
   */
  suspend fun removeUnfinishedOfflineAttempts(courseId: String): Either<Unit, Throwable>

  suspend fun closeAttempt(attemptId: Id<IAttempt>, closing: AttemptClosing): Either<Attempt.Result, Throwable>

  suspend fun updateLangAttempt(attemptId: Id<IAttempt>, newLang: String): Either<Unit, Throwable>

  suspend fun getAttemptOptions(attemptContext: AttemptContext, freshness: Duration): Either<AttemptOptions, Throwable>
}
