/*
 * Loads a path's media content into an ImageView, and shows a solid color drawable from
 * Colors.path while it loads, when there is no data and when loading fails. The listener is passed
 * on to loadMediaContent.
 */
package com.m360.mobile.path.ui.image

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import coil3.request.placeholder
import coil3.request.fallback
import coil3.request.error
import com.m360.android.design.extensions.toColorInt
import com.m360.mobile.design.Colors
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.media.ui.image.loadMediaContent
import com.m360.mobile.util.ui.Image

data class PathImage internal constructor(
    override val mediaContent: MediaContent,
) : MediaContentImage {
    override fun showInto(
        imageView: ImageView,
        listener: Image.Listener?,
    ) {
        imageView.loadMediaContent(
            mediaContent = mediaContent,
            listener = listener,
        ) {
            // Each of the three calls builds its own ColorDrawable from the view's context.
            placeholder(ColorDrawable(Colors.path.toColorInt(imageView.context)))
            fallback(ColorDrawable(Colors.path.toColorInt(imageView.context)))
            error(ColorDrawable(Colors.path.toColorInt(imageView.context)))
        }
    }
}
