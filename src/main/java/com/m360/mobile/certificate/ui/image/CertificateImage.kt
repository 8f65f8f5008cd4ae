/*
 * Wraps certificate media content as an image that, when shown, loads that content straight into
 * the given ImageView through loadMediaContent.
 */
package com.m360.mobile.certificate.ui.image

import android.widget.ImageView
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.media.ui.image.loadMediaContent
import com.m360.mobile.util.ui.Image

data class CertificateImage(
    override val mediaContent: MediaContent,
) : MediaContentImage {
    override fun showInto(imageView: ImageView, listener: Image.Listener?) =
        imageView.loadMediaContent(mediaContent)
}
