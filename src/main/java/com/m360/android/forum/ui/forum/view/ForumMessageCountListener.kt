/*
 * Single-callback contract carrying the id of the course element whose forum got a new message.
 */
package com.m360.android.forum.ui.forum.view

/**
 * Told when the user posted a message in the forum of a course element.
 */
interface ForumMessageCountListener {
    fun onForumMessageSent(elementId: String)
}
