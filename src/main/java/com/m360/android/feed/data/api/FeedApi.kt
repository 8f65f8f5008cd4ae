/*
 * Retrofit builds these calls. Overloading getFeed on the argument type lets one path serve every
 * feed, with only the serialized body telling them apart. Each method returns an unstarted Call
 * that the caller must execute or enqueue.
 */
package com.m360.android.feed.data.api

import com.m360.android.feed.data.api.entity.ApiFeed
import com.m360.android.feed.data.api.entity.ApiFeedItem
import com.m360.android.feed.data.api.entity.GetFeedArgs
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The older feed's calls, on the paths the Ktor feed API uses for the same calls: one page of a
 * feed (each kind of feed its own body type) and the feed item of one post.
 */
interface FeedApi {

    @POST("feeds")
    fun getFeed(@Body args: GetFeedArgs.Main): Call<ApiFeed>

    @POST("feeds")
    fun getFeed(@Body args: GetFeedArgs.User): Call<ApiFeed>

    @POST("feeds")
    fun getFeed(@Body args: GetFeedArgs.Program): Call<ApiFeed>

    @POST("feeds")
    fun getFeed(@Body args: GetFeedArgs.Group): Call<ApiFeed>

    /**
     * Retrofit URL-encodes postId into the path segment.
     */
    @GET("feeds/post/{postId}")
    fun getPostFeed(@Path("postId") postId: String): Call<ApiFeedItem>
}
