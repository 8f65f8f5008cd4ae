/*
 * Declares the Retrofit endpoints behind forum reading, posting and mention lookup, as paths
 * relative to the client's base URL. Each method returns a Call, so no request is sent until a
 * caller executes or enqueues it; the repositories here run it through executeToResult.
 */
package com.m360.android.forum.data.api

import com.m360.android.core.course.data.api.entity.ApiCourseElementType
import com.m360.android.forum.data.api.entity.ApiBestGroupForPublishing
import com.m360.android.forum.data.api.entity.ApiPost
import com.m360.android.forum.data.api.entity.ApiSuggestion
import com.m360.android.forum.data.api.entity.BetterGroupResponse
import com.m360.android.forum.data.api.entity.ElementForum
import com.m360.android.forum.data.api.entity.ForumCount
import com.m360.android.forum.data.api.entity.PostArgs
import com.m360.android.forum.data.api.entity.ReplyArgs
import com.m360.android.forum.data.api.entity.ReplyResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ForumApi {

    /**
     * programSession is nullable, and Retrofit leaves a null query parameter out of the URL
     * entirely.
     */
    @GET("search/mention")
    fun getSuggestions(
        @Query("string") string: String,
        @Query("targetId") targetId: String,
        @Query("targetCollection") targetCollection: String,
        @Query("course") course: String,
        @Query("programSession") programSession: String?
    ): Call<List<ApiSuggestion>>

    /**
     * The two path segments are filled by name, so the parameter order need not match the order in
     * the URL.
     */
    @GET("forum/{elementtype}/{idelement}")
    fun getForumPosts(
        @Path("idelement") elementId: String,
        @Path("elementtype") elementType: String
    ): Call<ElementForum>

    @GET("forum/post/{postId}")
    fun getPost(
        @Path("postId") postId: String
    ): Call<ApiPost>

    /**
     * Unlike getForumPosts, the element type here is an ApiCourseElementType, which Retrofit turns
     * into a string before placing it in the path.
     */
    @GET("forum/{elementtype}/{idelement}/count")
    fun getForumPostsCount(
        @Path("idelement") elementId: String,
        @Path("elementtype") elementType: ApiCourseElementType
    ): Call<ForumCount>

    /**
     * A List bound to a query name makes Retrofit repeat that parameter once per element, e.g.
     * users [a, b] gives users[]=a&users[]=b, while an empty list adds nothing.
     */
    @GET("search/mention/getBestGroup")
    fun getBetterGroup(
        @Query("bestGroup") currentBestGroup: String,
        @Query("lookForBetterGroup") updateBestGroup: Boolean,
        @Query("users[]") users: List<String>,
        @Query("groups[]") groups: List<String>
    ): Call<BetterGroupResponse>

    @GET("groups/bestGroupForPublishing")
    fun getBestGroupForPublishing(): Call<ApiBestGroupForPublishing>

    @POST("forum/post")
    fun post(@Body args: PostArgs): Call<ReplyResponse>

    @POST("forum/post/{postId}/reply")
    fun reply(@Path("postId") postId: String, @Body args: ReplyArgs): Call<ReplyResponse>
}
