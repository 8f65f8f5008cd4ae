/*
 * Draws a progress ring: an arc starting at the top whose sweep is progress percent of a full
 * circle, stroked with a lightly blurred paint. Each constructor switches to a software layer,
 * because BlurMaskFilter is not drawn under hardware acceleration. Each constructor then builds
 * the paint from strokeColor and lineWidth, whose initializers have already run. After that, the
 * colour and width setters write straight into this shared paint.
 */
package com.m360.android.navigation.player.ui.launcher.view.recycler.viewholders.stats.views

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.m360.android.util.ui.DpPxUtils

class CircularProgressView: View {

    companion object {
        private const val DEFAULT_BLUR_RADIUS = 0.2f
        /**
         * Canvas angles grow clockwise from the three o'clock position, so 270 degrees starts the
         * arc at twelve o'clock.
         */
        private const val START_ANGLE = 270.0f
        private val DEFAULT_LINE_WIDTH = DpPxUtils.convertDpToPixel(3.0f)
    }

    constructor(context: Context) : super(context) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint = Paint().apply {
            maskFilter = BlurMaskFilter(DEFAULT_BLUR_RADIUS, BlurMaskFilter.Blur.NORMAL)
            style = Paint.Style.STROKE
            color = strokeColor
            strokeWidth = lineWidth
        }
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint = Paint().apply {
            maskFilter = BlurMaskFilter(DEFAULT_BLUR_RADIUS, BlurMaskFilter.Blur.NORMAL)
            style = Paint.Style.STROKE
            color = strokeColor
            strokeWidth = lineWidth
        }
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint = Paint().apply {
            maskFilter = BlurMaskFilter(DEFAULT_BLUR_RADIUS, BlurMaskFilter.Blur.NORMAL)
            style = Paint.Style.STROKE
            color = strokeColor
            strokeWidth = lineWidth
        }
    }


    private val paint: Paint

    /**
     * progress is a percentage, and setting it invalidates the view so onDraw reruns. strokeColor
     * and lineWidth do not invalidate, so their changes appear on the next redraw.
     */
    var progress: Float = 0f
    set(value) {
        field = value
        invalidate()
    }

    var strokeColor: Int = Color.BLACK
        set(value) {
            field = value
            paint.color = value
        }

    var lineWidth: Float = DEFAULT_LINE_WIDTH
        set(value) {
            field = value
            paint.strokeWidth = value
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For example, a progress of 25 gives a sweep of 90 degrees, a quarter ring.
        val sweep: Float = (360 * progress) / 100f
        val oval = buildOvalToDrawIn()
        canvas.drawArc(oval, START_ANGLE, sweep, false, paint)
    }

    private fun buildOvalToDrawIn(): RectF {
        // The oval is inset by half the stroke plus one pixel on each side, so the stroke, which
        // is centred on the oval's edge, stays inside the view. With a 100 by 100 view and
        // lineWidth 8, the oval spans 5 to 95 on both axes.
        return (0f + (lineWidth / 2) + 1).let { startPoint ->
            RectF(
                startPoint,
                startPoint,
                width - (lineWidth / 2) - 1,
                height - (lineWidth / 2) - 1
            )
        }
    }
}
