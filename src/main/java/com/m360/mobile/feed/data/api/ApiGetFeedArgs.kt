/*
 * Serializable feed request arguments: each subclass picks a feed scope by one identifier, and the
 * base holds the shared limit and filter fields.
 */
package com.m360.mobile.feed.data.api

import kotlinx.serialization.Serializable

@Serializable
sealed class ApiGetFeedArgs(
    val limit: Int = 10,
    var alreadyShownTargets: List<String> = listOf(),
    var minTotalScore: ApiFeedMinTotalScore? = null,
    var translationLang: String? = null,
) {
    /**
     * Subclasses pass no base arguments, so new instances start with limit 10 and empty or null
     * filters; only the var fields can be set afterwards.
     */
    @Serializable
    data class Group(
        val group: String,
    ) : ApiGetFeedArgs()

    @Serializable
    data class User(
        val profile: String,
    ) : ApiGetFeedArgs()

    @Serializable
    data class Program(
        val programSession: String,
    ) : ApiGetFeedArgs()

    @Serializable
    class Main : ApiGetFeedArgs()
}
