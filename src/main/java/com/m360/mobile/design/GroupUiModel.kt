/*
 * Carries display-ready group data: id, image, name, count text and user images.
 */
package com.m360.mobile.design

import com.m360.mobile.util.ui.Image

data class GroupUiModel(
  val groupId: String,
  val groupImage: Image,
  val groupName: String,
  val userCountText: String,
  val someUserImages: List<Image>
)
