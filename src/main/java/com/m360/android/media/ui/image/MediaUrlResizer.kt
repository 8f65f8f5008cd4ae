/*
 * Adds w and optionally h query parameters to a remote media URL, sized to the target ImageView.
 * The view's measured size is used when both sides are positive; otherwise the default display's
 * size is used.
 */
package com.m360.android.media.ui.image

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import android.widget.ImageView
import com.m360.mobile.media.core.entity.MediaContent

object MediaUrlResizer {

    /**
     * Returns the URL unchanged when resizing is null.
     */
    fun getResizedUrl(mediaContent: MediaContent.Remote, imageView: ImageView): String {
        var imageUrl = mediaContent.url
        mediaContent.resizing
            ?.let { resizing -> getResizedUrl(imageUrl, imageView, resizing) }
            ?.let { resizedUrl -> imageUrl = resizedUrl }
        return imageUrl
    }

    private fun getResizedUrl(imageUrl: String, imageView: ImageView, resizing: MediaContent.Resizing): String {
        // A view that has not been measured reports 0×0, so the screen size is used in its place.
        val imageSize = Point(imageView.measuredWidth, imageView.measuredHeight)
            .takeIf { it.x > 0 && it.y > 0 }
            ?: getScreenSize(imageView.context)

        // Example: "img.jpg?a=1" on a 300×200 view with Size gives "img.jpg?a=1&w=300&h=200". Any
        // other Resizing gives "img.jpg?a=1&w=300".
        val startOfParameters = if (imageUrl.contains("?")) "&" else "?"
        val width = imageSize.x
        val height = if (resizing == MediaContent.Resizing.Size) "&h=${imageSize.y}" else ""
        return "$imageUrl${startOfParameters}w=$width$height"
    }

    private fun getScreenSize(context: Context): Point {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size
    }
}
