/*
 * Suspending read and write of attempt options, both keyed by an AttemptContext. The read also
 * takes a freshness Duration, and both report failure as the Throwable side of an Either.
 */
package com.m360.mobile.attempt.data.database

import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptOptions
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface AttemptOptionsDao {

    suspend fun getAttemptOptions(attemptContext: AttemptContext, freshness: Duration): Either<AttemptOptions, Throwable>

    suspend fun storeAttemptOptions(attemptOptions: AttemptOptions, attemptContext: AttemptContext): Either<Unit, Throwable>
}
