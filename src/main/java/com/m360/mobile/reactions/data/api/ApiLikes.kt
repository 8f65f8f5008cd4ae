package com.m360.mobile.reactions.data.api

import kotlinx.serialization.Serializable

/**
 * Reaction state of a target.
 *
 * @property _id The target's id.
 * @property collection Collection the target belongs to.
 * @property reactorCount Total reactor count.
 * @property status Reaction status of the target.
 * @property likers Ids of the reactors.
 */
@Serializable
data class ApiLikes(
    val _id: String,
    val reactorCount: Int,
    val status: Boolean,
    val collection: String = "",
    val likers: List<String> = emptyList(),
)
