/*
 * Lets the user pan and pinch-zoom an image by editing one shared matrix, tempMatrix. onMeasure
 * first scales the drawable to fit the view, centres it and records that fitted size. Each touch
 * event goes to the ScaleGestureDetector first and then to the down, move or up handler, and
 * onTouch applies the updated matrix and redraws. The touch handlers and the scale listener share
 * matrixMode and currentScale. After every pan or zoom, fixMatrixTranslation pulls the offset back
 * so the image cannot drift out of bounds. A tap with almost no movement is reported as a click.
 */
package com.m360.android.media.ui.viewer.image

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.m360.mobile.util.log.Logger

import kotlin.math.abs
import kotlin.math.min

internal class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Holds NONE, DRAG or ZOOM. Moves pan the image only in DRAG, and onScaleBegin switches to
     * ZOOM, so a pinch stops panning.
     */
    private var matrixMode = NONE

    /**
     * Size recorded by onMeasure and compared at its start to skip repeated fitting.
     */
    private var measuredHeight = 0
    private var measuredWidth = 0
    /**
     * Drawable size after the initial fit. Multiplied by currentScale, it gives the on-screen
     * content size that the pan and clamp checks compare with the view size.
     */
    private var originalHeight = 0f
    private var originalWidth = 0f
    /**
     * These shadow View's width and height and hold the sizes from the last measure specs.
     */
    private var height = 0
    private var width = 0

    /**
     * lastTouchPoint is the previous move position, used for per-event deltas. startTouchPoint is
     * the down position, used for click detection.
     */
    private val lastTouchPoint = PointF()
    private val currentTouchPoint = PointF()
    private val startTouchPoint = PointF()

    private var minScale = 1f
    private var maxScale = 3f

    private val tempMatrix = Matrix()
    /**
     * Scratch buffer for reading the translation back out of tempMatrix.
     */
    private val imageMatrixValues = FloatArray(9)
    /**
     * Zoom relative to the fitted size, kept within minScale..maxScale by onScale.
     */
    private var currentScale = 1f
    private var scaleDetector: ScaleGestureDetector = ScaleGestureDetector(context, ScaleListener())

    fun setMaxZoom(maxScale: Float) {
        this.maxScale = maxScale
    }

    init {
        isClickable = true
        scaleType = ImageView.ScaleType.MATRIX
        setOnTouchListener { _, event -> onTouch(event) }
    }

    private fun onTouch(event: MotionEvent): Boolean {
        // The detector sees each event first, so onScaleBegin can set ZOOM before the drag branch
        // runs on the same event.
        scaleDetector.onTouchEvent(event)
        currentTouchPoint[event.x] = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> onTouchDown()
            MotionEvent.ACTION_MOVE -> onTouchMove()
            MotionEvent.ACTION_UP -> onTouchUp()
            MotionEvent.ACTION_POINTER_UP -> matrixMode = NONE
        }
        // Reassigning imageMatrix is what makes the changes made to tempMatrix visible.
        imageMatrix = tempMatrix
        invalidate()
        return true
    }

    private fun onTouchDown() {
        lastTouchPoint.set(currentTouchPoint)
        startTouchPoint.set(lastTouchPoint)
        matrixMode = DRAG
    }

    private fun onTouchMove() {
        if (matrixMode == DRAG) {
            val deltaX = currentTouchPoint.x - lastTouchPoint.x
            val deltaY = currentTouchPoint.y - lastTouchPoint.y
            // A drag moves the image only along an axis where the scaled content is larger than
            // the view.
            val fixTransX =
                getFixDragTranslation(deltaX, width.toFloat(), originalWidth * currentScale)
            val fixTransY =
                getFixDragTranslation(deltaY, height.toFloat(), originalHeight * currentScale)
            tempMatrix.postTranslate(fixTransX, fixTransY)
            fixMatrixTranslation()
            lastTouchPoint[currentTouchPoint.x] = currentTouchPoint.y
        }
    }

    private fun onTouchUp() {
        matrixMode = NONE
        val xUp = currentTouchPoint.x
        val yUp = currentTouchPoint.y
        // If the finger moved under CLICK_MAX_DIFF pixels on both axes since the down event, the
        // gesture counts as a click.
        val xDiff = abs((xUp - startTouchPoint.x).toDouble()).toInt()
        val yDiff = abs((yUp - startTouchPoint.y).toDouble()).toInt()
        if (xDiff < CLICK_MAX_DIFF && yDiff < CLICK_MAX_DIFF) {
            performClick()
        }
    }

    /**
     * Reads the accumulated translation and post-translates by whatever correction is needed to
     * bring it back into range.
     */
    private fun fixMatrixTranslation() {
        tempMatrix.getValues(imageMatrixValues)
        val transX = imageMatrixValues[Matrix.MTRANS_X]
        val transY = imageMatrixValues[Matrix.MTRANS_Y]
        val fixTransX = getFixTranslation(transX, width.toFloat(), originalWidth * currentScale)
        val fixTransY = getFixTranslation(transY, height.toFloat(), originalHeight * currentScale)
        if (fixTransX != 0f || fixTransY != 0f) tempMatrix.postTranslate(fixTransX, fixTransY)
    }

    // Returns the correction needed to keep the content within the allowed translation range.
    private fun getFixTranslation(trans: Float, viewSize: Float, contentSize: Float): Float {
        // Example: view 1000, content 1500 gives the range -500..0. A translation of -600 returns
        // 100, a translation of 50 returns -50.
        val minTrans: Float
        val maxTrans: Float
        if (contentSize <= viewSize) {
            minTrans = 0f
            maxTrans = viewSize - contentSize
        } else {
            minTrans = viewSize - contentSize
            maxTrans = 0f
        }
        if (trans < minTrans) return -trans + minTrans
        return if (trans > maxTrans) -trans + maxTrans else 0f
    }

    private fun getFixDragTranslation(delta: Float, viewSize: Float, contentSize: Float): Float {
        return if (contentSize <= viewSize) 0f else delta
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = View.MeasureSpec.getSize(widthMeasureSpec)
        height = View.MeasureSpec.getSize(heightMeasureSpec)

        // With a zero size there is nothing to fit to.
        if (measuredHeight == width && measuredHeight == height || width == 0 || height == 0) return
        measuredHeight = height
        measuredWidth = width

        // Fitting runs only while unzoomed, so a re-measure does not reset the user's zoom.
        if (currentScale == 1f) {
            val drawable: Drawable = getDrawable() ?: return
            if (drawable.intrinsicWidth == 0 || drawable.intrinsicHeight == 0) {
                return
            }
            val bmWidth: Int = getDrawable().intrinsicWidth
            val bmHeight: Int = getDrawable().intrinsicHeight
            val level = Logger.Level.DEBUG
            val printer = Logger.printer
            if (printer != null && printer.isLoggable(level)) {
                printer.log(
                    level,
                    Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this),
                    null,
                    "bmWidth: $bmWidth bmHeight : $bmHeight",
                )
            }
            val width = width.toFloat()
            val height = height.toFloat()
            // Example: view 1000x2000 and bitmap 500x500 give scale min(2, 4) = 2. The image is
            // then 1000x1000 with pX 0 and pY 500, and the original size is 1000x1000.
            val scale: Float = min(
                width / bmWidth,
                height / bmHeight,
            )
            tempMatrix.setScale(scale, scale)
            val redundantYSpace = height - scale * bmHeight.toFloat()
            val redundantXSpace = width - scale * bmWidth.toFloat()
            val pY = redundantYSpace / 2.toFloat()
            val pX = redundantXSpace / 2.toFloat()
            tempMatrix.postTranslate(pX, pY)
            originalWidth = width - 2 * pX
            originalHeight = height - 2 * pY
            imageMatrix = tempMatrix
        }
        // Clamps the translation again, since the view size may have changed.
        fixMatrixTranslation()
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            matrixMode = ZOOM
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Example: scale 2.5 with factor 1.5 gives 3.75, which is capped at 3. The applied
            // factor becomes 3 / 2.5 = 1.2.
            var scaleFactor = detector.scaleFactor
            val originalScale = currentScale
            currentScale *= scaleFactor
            if (currentScale > maxScale) {
                currentScale = maxScale
                scaleFactor = maxScale / originalScale
            } else if (currentScale < minScale) {
                currentScale = minScale
                scaleFactor = minScale / originalScale
            }
            // While either scaled side still fits inside the view, the zoom pivots on the view
            // centre to keep the image centred. Otherwise it pivots on the fingers.
            if (originalWidth * currentScale <= width || originalHeight * currentScale <= height) {
                tempMatrix.postScale(scaleFactor, scaleFactor, width / 2f, height / 2f)
            } else {
                tempMatrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)
            }
            fixMatrixTranslation()
            return true
        }
    }

    companion object {
        private const val NONE = 0
        private const val DRAG = 1
        private const val ZOOM = 2
        /**
         * Largest movement, in pixels, that still counts as a click.
         */
        private const val CLICK_MAX_DIFF = 3
    }
}
