/*
 * Holds editable text and a mutable list of mention items, so both can be changed in place.
 */
package com.m360.android.forum.ui.createpost.view.mentions

data class MentionsEditableTextWrapper(
    var text: String,
    val mentions: MutableList<MentionEditableItem>
)
