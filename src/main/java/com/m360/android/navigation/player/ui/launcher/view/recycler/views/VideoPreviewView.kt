/*
 * Shows a video thumbnail: a FrameLayout that inflates view_video_preview, keeps its
 * thumbnailView, and passes each Image given to loadPreview to that view through showInto.
 * loadPreview can be called again to swap the picture.
 */
package com.m360.android.navigation.player.ui.launcher.view.recycler.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.m360.android.R
import com.m360.android.design.Image

class VideoPreviewView : FrameLayout {

  private val thumbnailView: ImageView

  constructor(context: Context) : super(context) {
    // Inflate before the lookup, because thumbnailView only exists once the layout is attached.
    inflate(context, R.layout.view_video_preview, this)
    thumbnailView = findViewById(R.id.thumbnailView)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    inflate(context, R.layout.view_video_preview, this)
    thumbnailView = findViewById(R.id.thumbnailView)
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    inflate(context, R.layout.view_video_preview, this)
    thumbnailView = findViewById(R.id.thumbnailView)
  }

  fun loadPreview(image: Image) {
    image.showInto(thumbnailView)
  }
}
