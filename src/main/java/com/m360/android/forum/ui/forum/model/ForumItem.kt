/*
 * Row type shared by comments, replies and reply placeholders, which are matched by id.
 */
package com.m360.android.forum.ui.forum.model

/**
 * A row of the forum list: a comment, a reply or a collapsed/open replies marker.
 */
interface ForumItem {
    val id: String
}
