/*
 * Wraps attachment media content as an image that loads itself into an ImageView; showInto never
 * calls the given listener.
 */
package com.m360.mobile.player.courseelements.ui.attachment.image

import android.widget.ImageView

import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.media.ui.image.loadMediaContent
import com.m360.mobile.util.ui.Image

data class AttachmentPreviewImage(
    override val mediaContent: MediaContent
) : MediaContentImage {

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        imageView.loadMediaContent(mediaContent)
    }
}
