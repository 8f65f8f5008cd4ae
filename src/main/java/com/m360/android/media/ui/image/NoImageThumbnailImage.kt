/*
 * Draws a thumbnail without loading a remote image: it fills the view's background with the given
 * color resource and shows the icon, if one was given.
 */
package com.m360.android.media.ui.image

import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.m360.mobile.util.ui.Image

class NoImageThumbnailImage(@ColorRes private val backgroundColorResId: Int, @DrawableRes private val iconResId: Int? = null) : Image {

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        with(imageView) {
            setBackgroundColor(ContextCompat.getColor(imageView.getContext(), backgroundColorResId))
            // With a null icon the view's current image is cleared.
            iconResId?.let { setImageResource(it) } ?: setImageDrawable(null)
        }
    }
}
