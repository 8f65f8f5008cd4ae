/*
 * Loads a course's media content into an ImageView through the shared loadMediaContent extension.
 * The view shows a flat course colour while loading, when the data is null, and on error.
 */
package com.m360.mobile.course.ui.image

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import coil3.size.Scale

import com.m360.android.design.extensions.toColorInt
import com.m360.mobile.design.Colors
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.media.ui.image.loadMediaContent
import com.m360.mobile.util.ui.Image

data class CourseImage(
    override val mediaContent: MediaContent,
) : MediaContentImage {

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        imageView.loadMediaContent(mediaContent) {
            // Each of the three ColorDrawables resolves Colors.course against the view's context.
            // FILL scales the image so it covers the whole view, cropping any overflow.
            placeholder(ColorDrawable(Colors.course.toColorInt(imageView.context)))
            fallback(ColorDrawable(Colors.course.toColorInt(imageView.context)))
            error(ColorDrawable(Colors.course.toColorInt(imageView.context)))
            scale(Scale.FILL)
        }
    }
}
