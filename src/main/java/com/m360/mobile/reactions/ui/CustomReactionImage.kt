/*
 * Wraps a custom reaction's media content as an image that, when shown, loads that content into
 * the given ImageView through loadMediaContent.
 */
package com.m360.mobile.reactions.ui

import android.widget.ImageView

import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.media.ui.image.loadMediaContent
import com.m360.mobile.util.ui.Image

data class CustomReactionImage(override val mediaContent: MediaContent) : MediaContentImage {
    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        imageView.loadMediaContent(mediaContent)
    }
}
