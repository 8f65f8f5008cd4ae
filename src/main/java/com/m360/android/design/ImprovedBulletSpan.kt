/*
 * Reserves the same margin on every line of a paragraph and paints a filled circle only on the
 * line where the span begins.
 */
package com.m360.android.design

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * A bullet of a given radius in pixels, followed by a gap of a given width, drawn in the text
 * colour at the start of the first line of its paragraph.
 */
class ImprovedBulletSpan(
    private val bulletRadius: Int,
    private val gapWidth: Int,
) : LeadingMarginSpan {

    /**
     * The width is the same on all lines, so wrapped lines align with the first: radius 4 and gap
     * 8 give 16px.
     */
    override fun getLeadingMargin(first: Boolean): Int = 2 * bulletRadius + gapWidth

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        // Called for every line, and lines not starting at the span's start are skipped. The text
        // must be Spanned for this cast.
        if ((text as Spanned).getSpanStart(this) != start) return
        val style = paint.style
        // The paint is shared with text drawing, so its style is restored after the circle.
        paint.style = Paint.Style.FILL
        // dir is 1 or -1, which puts the centre one radius inside the margin from x in either text
        // direction.
        canvas.drawCircle(x + dir * bulletRadius.toFloat(), (top + bottom) / 2f, bulletRadius.toFloat(), paint)
        paint.style = style
    }
}
