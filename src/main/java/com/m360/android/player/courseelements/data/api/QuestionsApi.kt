/*
 * Retrofit endpoints that post an answer for a question or a poll. Each returns an unexecuted
 * Call, which the caller runs to get the server's ApiCorrection, and the id fills the path
 * placeholder.
 */
package com.m360.android.player.courseelements.data.api

import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseBody
import com.m360.android.core.courseelement.data.api.entity.correction.ApiCorrection
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface QuestionsApi {

    @POST("questions/{questionid}/response")
    fun postQuestionResponse(@Path("questionid") questionId: String, @Body body: PostResponseBody): Call<ApiCorrection>

    @POST("polls/{pollId}/response")
    fun postPollResponse(@Path("pollId") questionId: String, @Body body: PostResponseBody): Call<ApiCorrection>
}
