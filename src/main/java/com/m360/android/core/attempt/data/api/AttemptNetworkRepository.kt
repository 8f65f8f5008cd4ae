/*
 * Exposes the backend's attempt endpoints as blocking calls: each method builds its request, runs
 * it with execute() on the calling thread, and checks the response with requireSuccess or
 * requireSuccessAndBody before returning the body or a single field of it. The injected backend is
 * the only state. The values returned here feed the other calls: startAttempt yields the id the
 * other methods take, and startHeartBeat yields the hash that sendHeartBeat sends.
 */
package com.m360.android.core.attempt.data.api

import com.m360.android.core.attempt.data.api.entity.ApiAttempt
import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.data.api.entity.AttemptReferenceResponse
import com.m360.android.core.attempt.data.api.entity.online.CloseAttemptArgs
import com.m360.android.core.attempt.data.api.entity.online.StartAttemptArgs
import com.m360.android.core.attempt.data.api.entity.online.StartHeartbeatArgs
import com.m360.android.core.attempt.data.api.entity.online.UpdateAttemptArgs
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccess
import com.m360.android.core.network.requireSuccessAndBody
import java.io.IOException
import javax.inject.Inject

class AttemptNetworkRepository @Inject constructor(
    private val backend: Service360Interface) {

    /**
     * The return type is non-null, so requireSuccessAndBody must supply a body here; there is no
     * null result for a missing attempt.
     */
    @Throws(IOException::class)
    fun getAttemptByCourseId(courseId: String): AttemptReferenceResponse {
        return backend
            .getAttemptByCourseId(courseId)
            .execute()
            .requireSuccessAndBody()
    }

    @Throws(IOException::class)
    fun getAttempt(attemptId: String): ApiAttempt {
        return backend.getAttemptById(attemptId).execute().requireSuccessAndBody()
    }

    @Throws(IOException::class)
    fun sendHeartBeat(attemptId: String, hash: String) {
        // The hash is passed as a one-entry map under the key "hash"; only success is checked and
        // any response body is ignored.
        backend.sendHeartBeat(attemptId, mapOf("hash" to hash)).execute().requireSuccess()
    }

    /** Starts an attempt on the course, in the program session when one is given; returns its id. */
    @Throws(IOException::class)
    fun startAttempt(courseId: String, programId: String?): String =
        backend.startAttempt(StartAttemptArgs(course = courseId, programSession = programId)).execute().requireSuccessAndBody().id

    /** Opens the attempt's time log; returns the hash that later heartbeats and answers carry. */
    @Throws(IOException::class)
    fun startHeartBeat(attemptId: String): String =
        backend.startHeartBeat(attemptId, StartHeartbeatArgs()).execute().requireSuccessAndBody().hash

    /** Sends the element the user plays now; returns the attempt's progress. */
    @Throws(IOException::class)
    fun updateAttempt(attemptId: String, elementId: String): Int =
        backend.putAttempt(attemptId, UpdateAttemptArgs(lastPlayedElement = elementId)).execute().requireSuccessAndBody().progress

    /**
     * Here the program is sent as a boolean flag rather than the id that startAttempt takes; the
     * body must be present, but its module result may be null.
     */
    @Throws(IOException::class)
    fun closeAttempt(attemptId: String, isInProgram: Boolean, isFinished: Boolean): ApiModuleResult? =
        backend.closeAttempt(attemptId, CloseAttemptArgs(programSession = isInProgram, finished = isFinished))
            .execute().requireSuccessAndBody().moduleResult
}
