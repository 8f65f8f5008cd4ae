/*
 * A named suggestion entry that may be a group and may be unselectable.
 */
package com.m360.android.forum.core.entity

data class Suggestion(
    val id: String,
    val name: String,
    val selectable: Boolean,
    val isGroup: Boolean,
)
