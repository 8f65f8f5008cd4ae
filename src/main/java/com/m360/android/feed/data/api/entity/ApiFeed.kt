/*
 * Holds one feed page as Moshi decodes it: the items, whether more exist, and the shown ids and
 * score thresholds that later requests send back.
 */
package com.m360.android.feed.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiFeed(
    @Json(name = "more")
    val more: Boolean = false,
    @Json(name = "minTotalScore")
    val minTotalScore: ApiFeedMinTotalScore? = null,
    @Json(name = "alreadyShownTargets")
    val alreadyShownTargets: List<String>,
    @Json(name = "rows")
    val apiFeedItems: List<ApiFeedItem> = emptyList()
) {
    /**
     * All thresholds default to null, so absent keys stay unset; program is read from the
     * programSession key.
     */
    @JsonClass(generateAdapter = true)
    data class ApiFeedMinTotalScore(
        @Json(name = "likes")
        val likes: Double? = null,
        @Json(name = "post")
        val post: Double? = null,
        @Json(name = "course")
        val course: Double? = null,
        @Json(name = "programSession")
        val program: Double? = null,
        @Json(name = "learningNeed")
        val learningNeed: Double? = null
    )
}
