/*
 * A text view that draws a rounded outline one dp wide over its own drawing, recolored on every
 * draw.
 */
package com.m360.android.design

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text framed by a rounded border drawn in the text's own color.
 */
class BorderedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // One dp in pixels: with density 2 the stroke is 2px.
        strokeWidth = density
    }
    private val borderBounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        borderPaint.color = currentTextColor
        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // view. With a 2px stroke the rectangle runs from 1 to width-1, with 8px corners.
        val inset = borderPaint.strokeWidth / 2
        borderBounds.set(inset, inset, width - inset, height - inset)
        canvas.drawRoundRect(borderBounds, BORDER_RADIUS_DP * density, BORDER_RADIUS_DP * density, borderPaint)
    }

    private companion object {
        const val BORDER_RADIUS_DP = 4f
    }
}
