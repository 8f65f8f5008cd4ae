/*
 * Request arguments for fetching a feed; variants share paging and filter fields, and each except
 * Main adds one identifier for the feed's scope.
 */
package com.m360.android.feed.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Subclasses pass no arguments, so each starts at limit 10 with both filters null.
 */
sealed class GetFeedArgs(
    @Json(name = "limit") var limit: Int = 10,
    @Json(name = "alreadyShownTargets") var alreadyShownTargets: List<String>? = null,
    @Json(name = "minTotalScore") var minTotalScore: ApiFeed.ApiFeedMinTotalScore? = null
) {

    @JsonClass(generateAdapter = true)
    class Main : GetFeedArgs()

    @JsonClass(generateAdapter = true)
    data class Group(@Json(name = "group") val group: String) : GetFeedArgs()

    @JsonClass(generateAdapter = true)
    data class Program(@Json(name = "programSession") val programSession: String) : GetFeedArgs()

    @JsonClass(generateAdapter = true)
    data class User(@Json(name = "profile") val profile: String) : GetFeedArgs()
}
