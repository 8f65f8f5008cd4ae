/*
 * Serializable stats response; the mapping uses only its unread count.
 */
package com.m360.mobile.inbox.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiInboxStats(
    val all: Int,
    val unread: Int,
    val unseen: Int
)
