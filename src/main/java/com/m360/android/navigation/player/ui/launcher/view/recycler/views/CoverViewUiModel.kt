/*
 * Holds the values CoverView.show puts on screen; only the cover image is required.
 */
package com.m360.android.navigation.player.ui.launcher.view.recycler.views

import com.m360.android.design.Image

data class CoverViewUiModel(
  val courseCoverImage: Image,
  val courseTitle: String?,
  val authorName: String?,
  val authorImage: Image?,
  val externalContentLabel: Int?,
)
