/*
 * One mention's visible text, id, group flag and end-exclusive span bounds.
 */
package com.m360.android.forum.ui.createpost.view.mentions

data class MentionEditableItem(
    val text: String,
    val id: String,
    val isGroup: Boolean,
    val startIndex: Int,
    val endIndex: Int,
)
