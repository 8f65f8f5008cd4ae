/*
 * A replacement span whose size and drawing share one width rule: the measured text plus padding
 * on each side. Drawing lays an optional colour fill, then the drawable, then the text, all within
 * the same box.
 */
package com.m360.android.player.courseelements.ui.fillthegaps.question.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

/**
 * Draws an answered gap: the answer text padded on both sides over the answered drawable, which
 * spans the line height less the line spacing. A backgroundColor of 0 draws no fill.
 */
internal class AnsweredQuestionSpan(
    private val drawable: Drawable,
    private val paddingHorizontal: Int,
    private val backgroundColor: Int,
    private val lineSpacing: Float,
) : ReplacementSpan() {

    /**
     * Measured text of 50 pixels with paddingHorizontal 8 gives 66.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int = paint.measureText(text, start, end).roundToInt() + 2 * paddingHorizontal

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val width = getSize(paint, text, start, end, null)
        // With top 0, bottom 40 and lineSpacing 10 the box ends at 30; coerceAtLeast keeps it from
        // ending above top when the spacing is larger than the line.
        val backgroundBottom = (bottom - lineSpacing).roundToInt().coerceAtLeast(top)
        if (backgroundColor != 0) {
            // The paint is shared with the text, so its colour is saved and restored after the
            // fill.
            val color = paint.color
            paint.color = backgroundColor
            canvas.drawRect(x, top.toFloat(), x + width, backgroundBottom.toFloat(), paint)
            paint.color = color
        }
        // The drawable is drawn after the fill and before the text, so it sits between them.
        drawable.setBounds(x.roundToInt(), top, x.roundToInt() + width, backgroundBottom)
        drawable.draw(canvas)
        // The text starts after the left padding and sits on the line's baseline y.
        canvas.drawText(text, start, end, x + paddingHorizontal, y.toFloat(), paint)
    }
}
