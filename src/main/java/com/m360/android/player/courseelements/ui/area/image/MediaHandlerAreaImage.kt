/*
 * Adapts a question's image entity to AreaImage.Image. The width and height come straight from the
 * entity. showInto builds a SimpleMedia from the image's id, company and extension, then hands it
 * to an IMAGE media handler. The handler's success and failure callbacks are forwarded to the
 * AreaImage listener.
 */
package com.m360.android.player.courseelements.ui.area.image

import android.widget.ImageView
import com.m360.android.core.courseelement.core.entity.ApiMedia360Type
import com.m360.android.core.utils.image.MediaHandler
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.design.AreaImage
import com.m360.android.design.image.ImageLoadingCallback
import com.m360.android.player.courseelements.core.entity.CourseElementEntity

internal class MediaHandlerAreaImage(
    private val mediaHandlerFactory: MediaHandler.Factory,
    private val image: CourseElementEntity.Question.Area.Image,
) : AreaImage.Image {
  /**
   * The size is read from the entity on each access, not from the loaded picture.
   */
  override val width: Int get() = image.width
  override val height: Int get() = image.height

  override fun showInto(imageView: ImageView, listener: AreaImage.Image.Listener) {
    val media = SimpleMedia(
        image.id,
        image.company,
        image.extension,
        null,
    )
    val callback = object : ImageLoadingCallback {
      override fun onImageLoaded() {
        listener.onImageLoaded()
      }

      override fun onLoadingFailed() {
        listener.onImageLoadingFail()
      }
    }
    mediaHandlerFactory.create(ApiMedia360Type.IMAGE)
        .displayFullImageWithCallback(media, imageView, callback)
  }
}
