/*
 * Declares suspending storage operations for attempts, keyed by attempt, user or course. Each call
 * returns an Either whose first type is the result and whose second is a Throwable, so callers
 * receive failures as values.
 */
package com.m360.mobile.attempt.data.database

import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptClosing
import com.m360.mobile.attempt.core.entity.AttemptProgressUpdate
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface AttemptDao {

    /**
     * Unlike the writes, this read also takes a freshness Duration alongside the attempt Id.
     */
    suspend fun getAttempt(attemptId: Id<IAttempt>, freshness: Duration): Either<Attempt, Throwable>

    suspend fun storeAttempt(attempt: Attempt): Either<Unit, Throwable>

    suspend fun updateAttempt(attemptId: Id<IAttempt>, update: AttemptProgressUpdate): Either<Unit, Throwable>

    suspend fun getAttempts(userId: Id<IUser>): Either<List<Attempt>, Throwable>

    /**
     * Overload that narrows the user's attempts to a single course.
     */
    suspend fun getAttempts(userId: Id<IUser>, courseId: Id<ICourse>): Either<List<Attempt>, Throwable>

    suspend fun updateLangAttempt(attemptId: Id<IAttempt>, language: String): Either<Unit, Throwable>

    /**
     * Unlike the other methods, this one takes the course as a plain String rather than an
     * Id<ICourse>.
     */
    suspend fun removeUnfinishedOfflineAttempts(courseId: String): Either<Unit, Throwable>

    suspend fun closeAttempt(attemptId: Id<IAttempt>, closing: AttemptClosing): Either<Unit, Throwable>
}
