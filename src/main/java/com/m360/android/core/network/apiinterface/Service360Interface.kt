package com.m360.android.core.network.apiinterface

import com.m360.android.core.account.data.api.entity.ApiMe
import com.m360.android.core.account.data.api.entity.ApiPushToken
import com.m360.android.core.account.data.api.entity.ChangePwdArgs
import com.m360.android.core.attempt.data.api.entity.ApiAttempt
import com.m360.android.core.attempt.data.api.entity.AttemptReferenceResponse
import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseArgsList
import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseArgsMap
import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseArgsSimple
import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseArgsStringList
import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseMedias
import com.m360.android.core.course.data.api.entity.ApiCourse
import com.m360.android.core.courseelement.data.api.entity.ApiMedia
import com.m360.android.core.courseelement.data.api.entity.ApiPoll
import com.m360.android.core.courseelement.data.api.entity.ApiQuestion
import com.m360.android.core.courseelement.data.api.entity.ApiSheet
import com.m360.android.core.courseelement.data.api.entity.correction.ApiCorrection
import com.m360.android.core.group.data.api.entity.ApiGroup
import com.m360.android.core.group.data.api.entity.GroupCacheArgument
import com.m360.android.core.utils.api.entity.IdListArguments
import com.m360.android.core.program.data.api.entity.ApiProgram
import com.m360.android.core.reactions.data.api.entity.ApiLike
import com.m360.android.core.reactions.data.api.entity.ApiReactions
import com.m360.android.core.reactions.data.api.entity.PostReactionArgs
import com.m360.android.core.stats.data.api.entity.ApiUserStats
import com.m360.android.core.user.data.api.entity.ApiUser
import com.m360.android.core.user.data.api.entity.UpdateBannerArgs
import com.m360.android.core.user.data.api.entity.UpdatePortraitArgs
import com.m360.android.core.user.data.api.entity.UpdateStringsArgs
import com.m360.android.core.workspace.data.api.entity.ApiWorkspace
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's calls, relative to the API url, on the paths the Ktor APIs use for the same calls.
 */
interface Service360Interface {

    @GET("users/me")
    fun getMe(): Call<ApiMe>

    @POST("users/agreeToPrivacyPolicy")
    fun agreedToPrivacyPolicy(): Call<Unit>

    @POST("users/me/mobileTokens")
    fun uploadPushToken(@Body token: ApiPushToken): Call<Unit>

    @POST("users/changepw/mobile")
    fun changePassword(@Body args: ChangePwdArgs): Call<Any>

    @GET("users/{userId}")
    fun getUser(@Path("userId") userId: String): Call<ApiUser>

    @POST("users/cache")
    fun getUsers(@Body ids: IdListArguments): Call<Map<String, ApiUser>>

    @PUT("users/me")
    fun updateProfile(@Body args: UpdateStringsArgs): Call<Unit>

    @PUT("users/me")
    fun updatePortrait(@Body args: UpdatePortraitArgs): Call<Unit>

    @PUT("users/me")
    fun updateBanner(@Body args: UpdateBannerArgs): Call<Unit>

    @GET("stats/users/{userId}")
    fun getUserStats(@Path("userId") userId: String): Call<ApiUserStats>

    @POST("groups/cache")
    fun getGroups(@Body args: GroupCacheArgument): Call<Map<String, ApiGroup>>

    @GET("workspace")
    fun getWorkspace(): Call<ApiWorkspace>

    @GET("programSessions/{programId}")
    fun getProgram(@Path("programId") programId: String): Call<ApiProgram>

    @GET("courses/{courseId}")
    fun getCourse(@Path("courseId") courseId: String): Call<ApiCourse>

    @GET("medias/{mediaId}")
    fun getMedia(@Path("mediaId") mediaId: String): Call<ApiMedia>

    @GET("sheets/{sheetId}")
    fun getSheet(@Path("sheetId") sheetId: String, @Query("course") courseId: String): Call<ApiSheet>

    @GET("questions/{questionId}")
    fun getQuestion(@Path("questionId") questionId: String, @Query("course") courseId: String): Call<ApiQuestion>

    @GET("polls/{pollId}")
    fun getPolls(@Path("pollId") pollId: String, @Query("course") courseId: String): Call<ApiPoll>

    @GET("questions/{questionId}/correction")
    fun getQuestionCorrection(@Path("questionId") questionId: String, @Query("course") courseId: String): Call<ApiCorrection>

    @GET("polls/{pollId}/correction")
    fun getPollCorrection(@Path("pollId") pollId: String, @Query("course") courseId: String): Call<ApiCorrection>

    @POST("questions/{questionId}/response")
    fun postResponse(@Path("questionId") questionId: String, @Body response: PostResponseArgsSimple): Call<ApiCorrection>

    @POST("questions/{questionId}/response")
    fun postResponse(@Path("questionId") questionId: String, @Body response: PostResponseArgsMap): Call<ApiCorrection>

    @POST("questions/{questionId}/response")
    fun postResponse(@Path("questionId") questionId: String, @Body response: PostResponseArgsList): Call<ApiCorrection>

    @POST("questions/{questionId}/response")
    fun postResponse(@Path("questionId") questionId: String, @Body response: PostResponseArgsStringList): Call<ApiCorrection>

    @POST("questions/{questionId}/response")
    fun postResponse(@Path("questionId") questionId: String, @Body response: PostResponseMedias): Call<ApiCorrection>

    @POST("polls/{pollId}/response")
    fun postPollResponse(@Path("pollId") pollId: String, @Body response: PostResponseArgsList): Call<ApiCorrection>

    @POST("polls/{pollId}/response")
    fun postPollResponse(@Path("pollId") pollId: String, @Body response: PostResponseMedias): Call<ApiCorrection>

    @GET("attempts/course/{courseId}")
    fun getAttemptByCourseId(@Path("courseId") courseId: String): Call<AttemptReferenceResponse>

    @GET("attempts/{attemptId}")
    fun getAttemptById(@Path("attemptId") attemptId: String): Call<ApiAttempt>

    @POST("chrono/heartbeat/{attemptId}")
    fun sendHeartBeat(@Path("attemptId") attemptId: String, @Body body: Map<String, String>): Call<ResponseBody>

    @GET("reactions/{reactionId}")
    fun getCompleteReaction(@Path("reactionId") reactionId: String): Call<ApiLike>

    @GET("reactions/{collection}/{elementId}/usersByReactionType")
    fun getReactions(@Path("collection") courseElementType: String, @Path("elementId") elementId: String): Call<ApiReactions>

    @POST("reactions/{collection}/{elementId}/{reaction}")
    fun postReaction(
        @Path("collection") courseElementType: String,
        @Path("elementId") elementId: String,
        @Path("reaction") reactionType: String,
        @Body postArgs: PostReactionArgs,
    ): Call<Unit>

    @DELETE("reactions/{collection}/{elementId}/{reaction}")
    fun deleteReaction(
        @Path("collection") courseElementType: String,
        @Path("elementId") elementId: String,
        @Path("reaction") reactionType: String,
    ): Call<Unit>

    @POST("reactions/{collection}/{id}/like")
    fun like(@Path("collection") collection: String, @Path("id") id: String): Call<Unit>

    @DELETE("reactions/{collection}/{id}/like")
    fun unlike(@Path("collection") collection: String, @Path("id") id: String): Call<Unit>
}
