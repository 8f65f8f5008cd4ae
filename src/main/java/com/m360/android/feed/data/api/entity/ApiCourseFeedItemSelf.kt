/*
 * Maps the JSON Moshi decodes for a course's own feed data; absent likes or interactions decode to
 * null.
 */
package com.m360.android.feed.data.api.entity

import com.m360.android.core.reactions.data.api.entity.ApiLikes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class ApiCourseFeedItemSelf(
    @Json(name = "_id")
    val courseId: String,
    @Json(name = "author")
    val authorId: String,
    @Json(name = "likes")
    val likes: ApiLikes? = null,
    @Json(name = "interactions")
    val interactions: ApiInteractions? = null
) : ApiFeedItemSelf() {


    /**
     * No field here has a default, so an interactions object missing any key fails to decode.
     */
    @JsonClass(generateAdapter = true)
    data class ApiInteractions(
        @Json(name = "nbReactions")
        val reactionsCount: Int,
        @Json(name = "nbComments")
        val commentsCount: Int,
        @Json(name = "authors")
        val authorIds: List<String>
    )
}
