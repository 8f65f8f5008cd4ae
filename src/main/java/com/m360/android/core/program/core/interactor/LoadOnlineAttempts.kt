/*
 * Starts one concurrent attempt fetch for each entry in the status's onlineAttemptIds map, so
 * callers can await each attempt separately.
 */
package com.m360.android.core.program.core.interactor

import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.program.core.entity.ProgramStatus
import com.m360.mobile.util.Either
import com.m360.mobile.util.toId

import kotlin.time.Duration

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal fun CoroutineScope.LoadOnlineAttempts(
    state: ProgramStatus,
    interactor: LoadDetailedSessionInteractor,
    live: Duration,
): Map<String, Deferred<Either<Attempt, Throwable>>> {
    // mapValues keeps each key as it is and fetches by the map's value, named sessionId here. An
    // empty map launches nothing and returns an empty map.
    return state.onlineAttemptIds.mapValues { (_, sessionId) ->
        async { interactor.attemptRepository.getAttempt(sessionId.toId(), live) }
    }
}
