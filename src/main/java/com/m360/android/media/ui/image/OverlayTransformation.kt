/*
 * Tints a bitmap with a colour and centres an icon on it, as a Coil image transformation.
 * transform draws the input into a new bitmap, paints the colour over it, then draws the icon.
 * cacheKey, equals and hashCode use only the colour and icon id, so requests with the same pair
 * share cached results.
 */
package com.m360.android.media.ui.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.core.content.ContextCompat

import coil.size.Size
import coil.transform.Transformation

import com.m360.android.media.ui.R

class OverlayTransformation(
    val context: Context,
    val overlayColor: Int,
    val overlayIconResId: Int,
) : Transformation {

    override val cacheKey: String =
        OverlayTransformation::class.java.name + "," + overlayColor + "," + overlayIconResId

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // The requested size is not used: the output keeps the input's dimensions, and ARGB_8888
        // is used when the input reports no config.
        val output = Bitmap.createBitmap(input.width, input.height, input.config ?: Bitmap.Config.ARGB_8888)
        Canvas(output).apply {
            drawBitmap(input, 0f, 0f, null)
            drawColor(overlayColor)
            // Icon is centred over the tinted bitmap
            ContextCompat.getDrawable(context, overlayIconResId)?.let { iconDrawable ->
                val iconSize = context.resources.getDimensionPixelSize(R.dimen.media_preview_icon_size)
                // For a 200 px wide bitmap and a 48 px icon, x is 76; an icon larger than the
                // bitmap gets a negative offset and is cut off at the edges.
                val x = (input.width - iconSize) / 2
                val y = (input.height - iconSize) / 2
                iconDrawable.setBounds(x, y, x + iconSize, y + iconSize)
                iconDrawable.draw(this)
            }
        }
        return output
    }

    override fun equals(other: Any?): Boolean {
        return this === other ||
                (other is OverlayTransformation &&
                other.overlayColor == overlayColor &&
                other.overlayIconResId == overlayIconResId)
    }

    override fun hashCode(): Int {
        return overlayColor.hashCode() * 31 + overlayIconResId.hashCode()
    }
}
