package com.m360.android.core.attempt.data.api

import com.m360.android.core.attempt.data.api.entity.ApiAttempt
import com.m360.android.core.attempt.data.api.entity.AttemptReferenceResponse
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccess
import com.m360.android.core.network.requireSuccessAndBody
import java.io.IOException
import javax.inject.Inject

/**
 * Blocking access to attempts from the backend; each call runs synchronously on the calling
 * thread, so callers must stay off the main thread.
 */
class AttemptNetworkRepository @Inject constructor(
    private val backend: Service360Interface) {

    @Throws(IOException::class)
    fun getAttemptByCourseId(courseId: String): AttemptReferenceResponse {
        return backend
            .getAttemptByCourseId(courseId)
            .execute()
            .requireSuccessAndBody()
    }

    /**
     * A failed response or a missing body is raised as an error, never returned as null.
     */
    @Throws(IOException::class)
    fun getAttempt(attemptId: String): ApiAttempt {
        return backend.getAttemptById(attemptId).execute().requireSuccessAndBody()
    }

    @Throws(IOException::class)
    fun sendHeartBeat(attemptId: String, hash: String) {
        backend.sendHeartBeat(attemptId, mapOf("hash" to hash)).execute().requireSuccess()
    }
}
