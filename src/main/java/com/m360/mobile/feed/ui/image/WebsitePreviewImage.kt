/*
 * Loads a website preview URL into an ImageView through the cache-aware loader. It configures the
 * Coil request so the view shows a flat Alto color while loading, when the data is null and when
 * the request fails.
 */
package com.m360.mobile.feed.ui.image

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView

import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder

import com.m360.android.design.extensions.toColorInt
import com.m360.mobile.design.Colors
import com.m360.mobile.media.ui.image.loadAndRefreshIfFromCache
import com.m360.mobile.util.ui.Image

data class WebsitePreviewImage(
    val url: String,
) : Image {
    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        // Each of the three drawables resolves the color against the view's own context at the
        // time of the call. The listener argument is not passed to the loader.
        imageView.loadAndRefreshIfFromCache(url) {
            placeholder(
                ColorDrawable(Colors.onBackgroundAlto.toColorInt(imageView.context))
            )

            fallback(
                ColorDrawable(Colors.onBackgroundAlto.toColorInt(imageView.context))
            )

            error(
                ColorDrawable(Colors.onBackgroundAlto.toColorInt(imageView.context))
            )
        }
    }
}
