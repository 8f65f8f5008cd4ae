/*
 * Serializable summary of reactions: a required reactor count, a string list of users, and
 * optional string lists grouped by reaction kind.
 */
package com.m360.mobile.feed.data.api

import kotlinx.serialization.Serializable

/**
 * Only reactorCount must be present; a missing users decodes as empty, and a missing
 * reactorsByType as null.
 */
@Serializable
data class ApiReactionsRecap(
    val reactorCount: Int,
    val users: List<String> = emptyList(),
    val reactorsByType: ReactionType? = null,
) {

    /**
     * Each of the four reaction lists defaults to empty when absent.
     */
    @Serializable
    data class ReactionType(
        val like: List<String> = emptyList(),
        val learned: List<String> = emptyList(),
        val outdated: List<String> = emptyList(),
        val confused: List<String> = emptyList(),
    )
}
