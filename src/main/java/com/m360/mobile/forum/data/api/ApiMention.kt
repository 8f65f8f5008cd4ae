/*
 * Serializable mention that toModel turns into a Mention, reading a missing disabled field as
 * false.
 */
package com.m360.mobile.forum.data.api

import com.m360.mobile.forum.core.entity.Mention
import kotlinx.serialization.Serializable

@Serializable
data class ApiMention(
    val _id: String,
    val collection: String,
    val disabled: Boolean = false,
) {
    companion object {
        const val COLLECTION_GROUPS = "groups"
        const val COLLECTION_USERS = "users"
    }
}

/**
 * Only the collection "groups" sets the group flag, while "users" or any other value gives false.
 */
fun ApiMention.toModel() = Mention(
    _id, collection == ApiMention.COLLECTION_GROUPS, disabled
)
