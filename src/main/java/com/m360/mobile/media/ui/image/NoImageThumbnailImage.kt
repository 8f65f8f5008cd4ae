/*
 * Shows a placeholder for media with no image. It cancels any Coil load on the view, then either
 * paints the view's background with the color or sets a PlaceholderDrawable that draws the color
 * with a centered icon looked up from iconResId by Drawables.getRes.
 */
package com.m360.mobile.media.ui.image

import android.widget.ImageView
import coil3.util.CoilUtils
import com.m360.android.design.extensions.toColorInt
import com.m360.mobile.design.M360Color
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Image

class NoImageThumbnailImage(
    private val backgroundColor: M360Color,
    private val iconResId: String? = null,
) : Image {

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        // Disposing first keeps an earlier Coil request on a reused view from finishing later and
        // replacing this placeholder.
        CoilUtils.dispose(imageView)
        when (iconResId) {
            // With no icon the view only gets a background color; any drawable already set is
            // cleared.
            null -> {
                imageView.setImageDrawable(null)
                imageView.setBackgroundColor(backgroundColor.toColorInt(imageView.context))
            }
            else -> imageView.setImageDrawable(
                PlaceholderDrawable(
                    imageView.context,
                    Drawables.getRes(iconResId),
                    backgroundColor.toColorInt(imageView.context),
                ),
            )
        }
    }
}
