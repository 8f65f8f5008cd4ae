/*
 * Drawable that fills the canvas it draws on with an optional color, then draws a resource icon
 * centered at the preview icon size. It resolves the icon through ContextCompat on every draw
 * rather than keeping it.
 */
package com.m360.mobile.media.ui.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.m360.mobile.media.R

class PlaceholderDrawable(
    private val context: Context,
    @param:DrawableRes private val placeholderResId: Int,
    @param:ColorInt private val backgroundColor: Int? = null,
) : Drawable() {

    override fun draw(canvas: Canvas) {
        // With no color, the canvas is left untouched, so whatever lies beneath shows around the
        // icon.
        if (backgroundColor != null) {
            canvas.drawColor(backgroundColor)
        }

        val drawable = ContextCompat.getDrawable(context, placeholderResId)
        if (drawable != null) {
            val iconSize = context.resources.getDimensionPixelSize(R.dimen.media_preview_icon_size)

            // Centering uses the canvas size, not this drawable's bounds. For example, a 200x120
            // canvas with a 48 px icon puts the icon at (76, 36).
            val centerX = (canvas.width - iconSize) / 2
            val centerY = (canvas.height - iconSize) / 2

            drawable.setBounds(centerX, centerY, centerX + iconSize, centerY + iconSize)
            drawable.draw(canvas)
        }
    }

    /**
     * Alpha and color filters are ignored, so the drawing never changes with them.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
