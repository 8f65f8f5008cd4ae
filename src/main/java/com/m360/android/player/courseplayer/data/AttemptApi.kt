package com.m360.android.player.courseplayer.data

import com.m360.android.core.attempt.data.api.entity.online.AttemptHeartbeatResponse
import com.m360.android.core.attempt.data.api.entity.online.CloseAttemptResponse
import com.m360.android.core.attempt.data.api.entity.online.HearthBeatArgs
import com.m360.android.core.attempt.data.api.entity.online.UpdateAttemptResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The attempt calls of the earlier online attempt repository (suspending, on the paths of
 * `api/AttemptApi`): the start answers with the whole attempt and its hash, each later call
 * carries the hash.
 */
interface AttemptApi {

    @POST("attempts/start")
    suspend fun startAttempt(@Body args: StartAttemptArgs): Response<ApiAttempt>

    @PUT("attempts/{attemptId}")
    suspend fun putAttempt(
        @Path("attemptId") attemptId: String,
        @Body args: UpdateAttemptArgs,
    ): Response<UpdateAttemptResponse>

    @PUT("attempts/close/{id}")
    suspend fun closeAttempt(
        @Path("id") attemptId: String,
        @Body args: CloseAttemptArgs,
    ): Response<CloseAttemptResponse>

    @POST("chrono/heartbeat/{attemptId}")
    suspend fun sendHeartBeat(
        @Path("attemptId") attemptId: String,
        @Body args: HearthBeatArgs,
    ): Response<AttemptHeartbeatResponse>
}
