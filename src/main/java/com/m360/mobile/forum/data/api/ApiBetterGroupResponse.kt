/*
 * Models a serializable response: an optional string plus user and group mention lists, empty when
 * absent.
 */
package com.m360.mobile.forum.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiBetterGroupResponse(
    val betterGroup: String? = null,
    val users: List<Mention> = emptyList(),
    val groups: List<Mention> = emptyList(),
) {
    /**
     * An omitted disabled field decodes as false.
     */
    @Serializable
    data class Mention(
        val _id: String,
        val disabled: Boolean = false,
    )
}
