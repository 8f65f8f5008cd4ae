package com.m360.android.core.attempt.data.api.entity.online.answer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param course course id
 * @param self container for a self
 * @param hash hash of media
 * @param attempt attempt id
 * @param updateChallengers whether challengers should be updated
 */
@JsonClass(generateAdapter = true)
data class PostResponseMedias(
    @Json(name = "course") val course: String,
    @Json(name = "self") val self: PostResponseMediasSelf,
    @Json(name = "hash") val hash: String,
    @Json(name = "attempt") val attempt: String,
    @Json(name = "updateChallengers") val updateChallengers: Boolean,
)  {
    /**
     * Nested body of the request; text may be null or absent, but medias must be present and
     * non-null, while it may be an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class PostResponseMediasSelf(
        @Json(name = "text") val text: String?,
        @Json(name = "medias") val medias: List<String>
    )
}
