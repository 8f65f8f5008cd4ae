package com.m360.mobile.reactions.data.api

import kotlinx.serialization.Serializable

/**
 * Each reaction list defaults to empty, so reactions absent from the payload decode as no users.
 */
@Serializable
data class ApiReactions(
    val like: List<User> = emptyList(),
    val learned: List<User> = emptyList(),
    val confused: List<User> = emptyList(),
    val outdated: List<User> = emptyList(),
    val irrelevant: List<User> = emptyList(),
    val useful: List<User> = emptyList(),
) {
    /**
     * Only _id is required; name may be absent and decodes as null.
     */
    @Serializable
    data class User(
        val _id: String,
        val name: String? = null,
    )
}
