/*
 * Spans that turn a gap in fill-the-gaps text into a drawn, tappable box: one draws the padded box
 * with centred text, the other reports which gap was tapped. getSize and draw compute the same box
 * width, so the space reserved in the text matches what is drawn.
 */
package com.m360.android.design.fillthegaps

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ReplacementSpan
import android.view.View
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Draws a gap's answer over the drawable, padded, at least minWidth wide and centered in it; the
 * drawable stops lineSpacing above the line's bottom, so gaps on consecutive lines do not touch.
 * A null foregroundColor keeps the text's own color. marginLeft shifts the whole gap right, leaving
 * that much blank space before the drawable.
 */
class FillTheGapsEditAppearanceSpan(
    private val drawable: Drawable,
    private val horizontalPadding: Int,
    private val verticalPadding: Int,
    private val foregroundColor: Int?,
    private val lineSpacing: Float,
    private val minWidth: Int = 0,
) : ReplacementSpan() {

    /**
     * Read by both getSize and draw, so it is added to the reserved width and to the drawing
     * position alike.
     */
    var marginLeft: Int = 0

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Enlarging the font metrics by verticalPadding makes the line tall enough for the padded
        // box above and below the text.
        if (fm != null) {
            paint.getFontMetricsInt(fm)
            fm.top -= verticalPadding
            fm.ascent -= verticalPadding
            fm.bottom += verticalPadding
            fm.descent += verticalPadding
        }
        // For example, text 40.4px wide with horizontalPadding 8 gives 40 + 16 = 56; with minWidth
        // 60 the box is 60, and a marginLeft of 4 reserves 64.
        return max(paint.measureText(text, start, end).roundToInt() + 2 * horizontalPadding, minWidth) + marginLeft
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val textWidth = paint.measureText(text, start, end)
        val width = max(textWidth.roundToInt() + 2 * horizontalPadding, minWidth)
        val x = x + marginLeft
        drawable.setBounds(x.roundToInt(), top, x.roundToInt() + width, (bottom - lineSpacing).roundToInt())
        drawable.draw(canvas)

        // The paint is shared with the rest of the text, so its color is restored after drawing.
        val textColor = paint.color
        foregroundColor?.let { paint.color = it }
        // Centres the unrounded text width in the box: with width 60 and text 40.4 the text starts
        // 9.8px into it.
        canvas.drawText(text ?: "", start, end, x + (width - textWidth) / 2, y.toFloat(), paint)
        paint.color = textColor
    }
}

/**
 * A click on the gap reports its index; the gap keeps the look its appearance span gives it.
 */
class FillTheGapsEditClickableSpan(
    private val gapIndex: Int,
    private val onClick: (Int) -> Unit,
) : ClickableSpan() {

    override fun onClick(widget: View) = onClick(gapIndex)

    /**
     * Leaving the draw state alone stops ClickableSpan from adding its usual underline and link
     * color.
     */
    override fun updateDrawState(ds: TextPaint) = Unit
}
