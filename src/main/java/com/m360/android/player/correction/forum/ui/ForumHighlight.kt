/*
 * Holds one forum post's author name, avatar, message text, like count and comment count.
 */
package com.m360.android.player.correction.forum.ui

import com.m360.android.design.Image

data class ForumHighlight(
  val authorName: String,
  val authorAvatar: Image,
  val message: String,
  val likeCount: Int,
  val commentCount: Int
)
