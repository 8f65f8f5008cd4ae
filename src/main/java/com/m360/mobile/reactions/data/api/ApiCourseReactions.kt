/*
 * Kotlinx-serializable model that wraps one nested object of per-type reaction counts for a
 * course.
 */
package com.m360.mobile.reactions.data.api

import kotlinx.serialization.Serializable

/**
 * Reactions count by type model
 */
@Serializable
data class ApiCourseReactions(
    val nbReactionByType: ApiReactionsByType
) {

    /**
     * Every count defaults to 0, so a reaction type missing from decoded input reads as zero.
     */
    @Serializable
    data class ApiReactionsByType(
        val like: Int = 0,
        val learned: Int = 0,
        val useful: Int = 0,
        val confused: Int = 0,
        val outdated: Int = 0,
        val irrelevant: Int = 0
    )
}
