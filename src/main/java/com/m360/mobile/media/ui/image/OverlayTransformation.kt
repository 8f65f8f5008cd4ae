/*
 * Coil transformation that copies a loaded bitmap, washes it with a color and draws an icon at the
 * fixed preview icon size in the middle. Coil tells results and transformations apart by cacheKey,
 * equals and hashCode, so all three depend only on the color and icon id and ignore the context.
 */
package com.m360.mobile.media.ui.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import coil3.size.Size
import coil3.transform.Transformation
import com.m360.mobile.media.R

class OverlayTransformation(
    val context: Context,
    @param:ColorInt val overlayColor: Int,
    @param:DrawableRes val overlayIconResId: Int,
) : Transformation() {

    override val cacheKey: String = "${OverlayTransformation::class.java.name},${overlayColor},${overlayIconResId}"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // Drawing goes into a new bitmap of the input's size, which uses ARGB_8888 when the input
        // reports no config.
        val bitmap = Bitmap.createBitmap(
            input.width,
            input.height,
            input.config ?: Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)

        canvas.drawBitmap(input, 0f, 0f, null)
        // drawColor blends over the image rather than replacing it, so a translucent color tints
        // the picture while it stays visible.
        canvas.drawColor(overlayColor)

        val drawable = ContextCompat.getDrawable(context, overlayIconResId)
        // If the icon can't be resolved, the result is just the tinted image.
        if (drawable != null) {
            val iconSize = context.resources.getDimensionPixelSize(R.dimen.media_preview_icon_size)

            // Integer centering: a 300 px wide bitmap with a 48 px icon gives left = (300 - 48) /
            // 2 = 126. If the icon is larger than the bitmap, the offset goes negative and the
            // icon is clipped at both edges.
            val centerX = (input.width - iconSize) / 2
            val centerY = (input.height - iconSize) / 2

            drawable.setBounds(centerX, centerY, centerX + iconSize, centerY + iconSize)
            drawable.draw(canvas)
        }

        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is OverlayTransformation &&
            other.overlayColor == overlayColor &&
            other.overlayIconResId == overlayIconResId
    }

    override fun hashCode(): Int {
        var result = overlayColor.hashCode()
        result = 31 * result + overlayIconResId.hashCode()
        return result
    }
}
