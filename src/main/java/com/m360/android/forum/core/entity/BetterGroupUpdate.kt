/*
 * Holds an optional group id and a set of disabled mentions, which default to null and empty.
 */
package com.m360.android.forum.core.entity

data class BetterGroupUpdate(
    val betterGroupId: String? = null,
    val disabledMentions: Set<String> = emptySet()
)
