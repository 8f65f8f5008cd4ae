/*
 * Wraps a group's media content as an image that loads itself into an ImageView.
 */
package com.m360.mobile.group.ui.image

import android.widget.ImageView
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.media.ui.image.loadMediaContent
import com.m360.mobile.util.ui.Image

data class GroupImage(override val mediaContent: MediaContent): MediaContentImage {

    /**
     * Loading is delegated to loadMediaContent with the wrapped content.
     */
    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        imageView.loadMediaContent(mediaContent)
    }
}
