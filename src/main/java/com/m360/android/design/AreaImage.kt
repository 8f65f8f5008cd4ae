/*
 * Bundles an image with an optional answer point and a list of correction rectangles, each with a
 * color; the image loads itself into an ImageView and reports the outcome through its listener.
 */
package com.m360.android.design

import android.graphics.PointF
import android.graphics.RectF
import android.widget.ImageView

data class AreaImage(
    val image: Image,
    val answer: Answer?,
    val corrections: List<Correction>
) {

    interface Image {
        val width: Int
        val height: Int

        /**
         * Float division, so a zero height gives infinity or NaN instead of throwing.
         */
        val ratio: Float
            get() = width.toFloat() / height

        fun showInto(imageView: ImageView, listener: Listener)

        interface Listener {
            fun onImageLoaded()
            fun onImageLoadingFail()
        }
    }

    data class Answer(
        val point: PointF,
        val color: Int
    )

    data class Correction(
        val rect: RectF,
        val color: Int
    )
}
