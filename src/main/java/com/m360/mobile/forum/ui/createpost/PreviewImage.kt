/*
 * Wraps media content as a preview image that draws itself into an ImageView.
 */
package com.m360.mobile.forum.ui.createpost

import android.widget.ImageView
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.media.ui.image.loadMediaContent
import com.m360.mobile.util.ui.Image

internal class PreviewImage(
    override val mediaContent: MediaContent
) : MediaContentImage {
    /**
     * Hands the wrapped content to the loadMediaContent extension on the given view.
     */
    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        imageView.loadMediaContent(mediaContent)
    }
}
