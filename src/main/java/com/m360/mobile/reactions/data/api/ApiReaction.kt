/*
 * Holds a serializable reaction whose optional self target carries only an id string.
 */
package com.m360.mobile.reactions.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiReaction(
    val self: Target?,
) {
    @Serializable
    data class Target(
        val _id: String,
    )
}
