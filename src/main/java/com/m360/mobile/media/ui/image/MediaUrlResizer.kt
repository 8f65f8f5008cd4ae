/*
 * Appends width, and for Size resizing also height, query parameters to a remote image URL. The
 * values are sized to the ImageView's measured dimensions, or to the screen when the view has not
 * been measured yet. Content without a resizing mode keeps its URL unchanged.
 */
package com.m360.mobile.media.ui.image

import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.WindowManager
import android.widget.ImageView
import com.m360.mobile.media.core.entity.MediaContent

object MediaUrlResizer {

    fun getResizedUrl(mediaContent: MediaContent.Remote, imageView: ImageView): String {
        var url = mediaContent.url
        mediaContent.resizing?.let {
            url = getResizedUrl(url, imageView, it) ?: url
        }
        return url
    }

    private fun getResizedUrl(imageUrl: String, imageView: ImageView, resizing: MediaContent.Resizing): String {
        val size = Point(imageView.measuredWidth, imageView.measuredHeight)
        // Both dimensions must be positive; an unmeasured view reports zero, so the screen size is
        // used instead.
        val imageViewSize = if (size.x > 0 && size.y > 0) {
            size
        } else {
            getScreenSize(imageView.context)
        }
        // Picks the joiner so existing query parameters are kept: "a.jpg?v=1" with a 300x200 view
        // and Size resizing gives "a.jpg?v=1&w=300&h=200".
        val parameterSeparator = if (imageUrl.contains("?")) "&" else "?"
        val heightParameter = when (resizing) {
            // Standard resizing sends only width.
            MediaContent.Resizing.Standard -> ""
            MediaContent.Resizing.Size -> "&h=${imageViewSize.y}"
        }
        return imageUrl +
                "${parameterSeparator}w=${imageViewSize.x}" +
                heightParameter
    }

    private fun getScreenSize(context: Context): Point {
        val windowManager: WindowManager = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // Reads the size of the default display, used as the fallback when the view has no
        // measured size.
        val display: Display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size
    }
}
