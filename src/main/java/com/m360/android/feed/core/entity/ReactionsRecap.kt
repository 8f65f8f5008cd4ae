/*
 * Summarises reactions as a total count alongside a list of reacted users.
 */
package com.m360.android.feed.core.entity

data class ReactionsRecap(
    val reactionsCount: Int,
    val reactedUsers: List<String>,
)
