/*
 * Posts attempt heartbeats to chrono/heartbeat/{attempt raw id} with the Ktor client.
 * startHeartbeat sends a start flag, and heartbeat sends a hash, which the request body describes
 * as the previous heartbeat's. Both decode the reply into AttemptHeartbeatResponse, wrap any
 * thrown error in Failure, and pass the result through mapApiToBusinessErrors.
 */
package com.m360.mobile.attempt.data.api

import com.m360.mobile.attempt.core.entity.AttemptError
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.network.mapApiToBusinessErrors
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url

class HeartbeatApi(private val client: HttpClient) {
    suspend fun startHeartbeat(attemptId: Id<IAttempt>): Either<AttemptHeartbeatResponse, Throwable> {
        val result: Either<AttemptHeartbeatResponse, Throwable> = try {
            val response = client.post {
                url("chrono/heartbeat/${attemptId.raw}")
                setBody(StartHeartbeatBody(true))
            }
            Success(response.body<AttemptHeartbeatResponse>())
        } catch (e: Throwable) {
            Failure(e)
        }
        // Mapping runs on both outcomes, with AttemptError.values as the candidate errors.
        return result.mapApiToBusinessErrors(AttemptError.values)
    }

    suspend fun heartbeat(attemptId: Id<IAttempt>, hash: String): Either<AttemptHeartbeatResponse, Throwable> {
        val result: Either<AttemptHeartbeatResponse, Throwable> = try {
            val response = client.post {
                url("chrono/heartbeat/${attemptId.raw}")
                // Same endpoint as startHeartbeat; only the body differs.
                setBody(HeartbeatBody(hash))
            }
            Success(response.body<AttemptHeartbeatResponse>())
        } catch (e: Throwable) {
            Failure(e)
        }
        return result.mapApiToBusinessErrors(AttemptError.values)
    }
}
