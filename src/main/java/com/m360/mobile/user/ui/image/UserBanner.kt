/*
 * Wraps a user's banner media content as an image that loads into an ImageView through the shared
 * media loader, with no placeholder, error image or cropping.
 */
package com.m360.mobile.user.ui.image

import android.widget.ImageView
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.media.ui.image.loadMediaContent
import com.m360.mobile.util.ui.Image

data class UserBanner(override val mediaContent: MediaContent) : MediaContentImage {

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        imageView.loadMediaContent(mediaContent)
    }

}
