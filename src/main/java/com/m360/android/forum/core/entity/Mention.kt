/*
 * A mention's id, with flags for whether it is a group and whether it is disabled.
 */
package com.m360.android.forum.core.entity

data class Mention(
    val id: String,
    val isGroup: Boolean,
    val disabled: Boolean,
)
