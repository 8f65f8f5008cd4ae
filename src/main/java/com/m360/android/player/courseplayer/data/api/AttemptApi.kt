/*
 * Declares the Retrofit endpoints for reading, starting, updating and closing a course attempt and
 * for sending its heartbeats. Each method only builds a Call, and no request is sent until a
 * caller executes or enqueues it. Paths are relative to the base URL of the Retrofit instance that
 * creates this interface, and each path segment is filled from the argument annotated with the
 * matching @Path name.
 */
package com.m360.android.player.courseplayer.data.api

import com.m360.android.core.attempt.data.api.entity.ApiAttempt
import com.m360.android.core.attempt.data.api.entity.online.AttemptHeartbeatResponse
import com.m360.android.core.attempt.data.api.entity.online.AttemptStartResponse
import com.m360.android.core.attempt.data.api.entity.online.CloseAttemptArgs
import com.m360.android.core.attempt.data.api.entity.online.CloseAttemptResponse
import com.m360.android.core.attempt.data.api.entity.online.HeartbeatArgs
import com.m360.android.core.attempt.data.api.entity.online.StartAttemptArgs
import com.m360.android.core.attempt.data.api.entity.online.StartHeartbeatArgs
import com.m360.android.core.attempt.data.api.entity.online.UpdateAttemptArgs
import com.m360.android.core.attempt.data.api.entity.online.UpdateAttemptResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AttemptApi {

    @GET("attempts/{attemptId}")
    fun getAttempt(@Path("attemptId") attemptId: String): Call<ApiAttempt>

    @POST("attempts/start")
    fun startAttempt(@Body args: StartAttemptArgs): Call<AttemptStartResponse>

    @PUT("attempts/{attemptId}")
    fun putAttempt(@Path("attemptId") attemptId: String, @Body args: UpdateAttemptArgs): Call<UpdateAttemptResponse>

    /**
     * The id fills the close/{id} segment, so this PUT goes to a different path from putAttempt's
     * attempts/{attemptId}.
     */
    @PUT("attempts/close/{id}")
    fun closeAttempt(
        @Path("id") attemptId: String,
        @Body closeAttemptArgs: CloseAttemptArgs,
    ): Call<CloseAttemptResponse>

    @POST("chrono/heartbeat/{attemptId}")
    fun heartbeat(
        @Path("attemptId") id: String,
        @Body args: HeartbeatArgs,
    ): Call<AttemptHeartbeatResponse>

    /**
     * Posts to the same heartbeat path as heartbeat; only the body type, StartHeartbeatArgs
     * instead of HeartbeatArgs, tells the two calls apart.
     */
    @POST("chrono/heartbeat/{attemptId}")
    fun startHeartbeat(
        @Path("attemptId") id: String,
        @Body args: StartHeartbeatArgs,
    ): Call<AttemptHeartbeatResponse>
}
