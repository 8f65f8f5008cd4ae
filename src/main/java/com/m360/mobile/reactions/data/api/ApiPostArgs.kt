package com.m360.mobile.reactions.data.api

import kotlinx.serialization.Serializable

/**
 * Arguments of a reaction request.
 *
 * @property target Target of the reaction.
 * @property course Course the target belongs to, or null.
 * @property self Id sent as `self`.
 */
@Serializable
internal data class ApiPostArgs(
    val target: Target,
    val self: String?,
    val course: String?,
) {
    /**
     * Serialized as a nested object; the field names `_id` and `collection` are the JSON keys, so
     * renaming them changes the payload.
     */
    @Serializable
    class Target(
        val _id: String?,
        val collection: String?,
    )
}
