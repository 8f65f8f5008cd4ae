/*
 * Shows a program's media content in an image view, painting the program color while loading, when
 * there is no content, and when loading fails.
 */
package com.m360.mobile.program.ui.image

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import com.m360.android.design.extensions.toColorInt
import com.m360.mobile.media.ui.image.loadMediaContent
import com.m360.mobile.design.Colors
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.util.ui.Image

data class ProgramImage(override val mediaContent: MediaContent) : MediaContentImage {

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        // Each of the three states gets its own drawable, built from the program color resolved
        // against the view's context.
        imageView.loadMediaContent(mediaContent, listener) {
            placeholder(ColorDrawable(Colors.program.toColorInt(imageView.context)))
            fallback(ColorDrawable(Colors.program.toColorInt(imageView.context)))
            error(ColorDrawable(Colors.program.toColorInt(imageView.context)))
        }
    }
}
