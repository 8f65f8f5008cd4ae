/*
 * Wraps a user's portrait media content so it loads into an ImageView circle-cropped. The user
 * icon is shown while loading, when the request has no data, and when loading fails.
 */
package com.m360.mobile.user.ui.image

import android.widget.ImageView
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import com.m360.mobile.media.R
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.media.ui.image.loadMediaContent
import com.m360.mobile.util.ui.Image

data class UserPortrait(override val mediaContent: MediaContent) : MediaContentImage {

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        imageView.loadMediaContent(mediaContent) {
            // Coil applies the circle crop only to a successfully loaded image, so the ic_user
            // drawables below are shown uncropped.
            transformations(CircleCropTransformation())
            placeholder(R.drawable.ic_user)
            fallback(R.drawable.ic_user)
            error(R.drawable.ic_user)
        }
    }

}
