/*
 * Pairs a post's HTML body with its list of mentions.
 */
package com.m360.android.forum.core.entity

data class PostContent(
    val contentHtml: String,
    val mentions: List<Mention>
)
