/*
 * Stacks an image view and a drawn overlay in a FrameLayout and hands that frame to the shared
 * body through show. The overlay holds the AreaImage and, on each draw, scales the area rectangles
 * and the answer point from image pixels to its own size. Loading the image invalidates the
 * overlay, so the marks are redrawn once the bitmap is in.
 */
package com.m360.android.player.correction.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import com.m360.android.design.AreaImage
import com.m360.android.player.courseelements.ui.area.correction.AreaCorrectionContract

/**
 * The older area correction body: the question's image with the right areas outlined and the
 * user's answer marked, both in their correction colours, over the image in its pixel coordinates.
 */
internal class AreaCorrectionView(context: Context) : CorrectionBodyView(context), AreaCorrectionContract.View {

    override fun setUiModel(uiModel: AreaCorrectionContract.UiModel) {
        val areaImage = uiModel.image
        val imageView = ImageView(context).apply { adjustViewBounds = true }
        val overlay = AreaOverlayView(context, areaImage)
        val frame = FrameLayout(context).apply {
            // Both children fill the frame, so the overlay covers the same box as the image it
            // marks.
            addView(imageView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            addView(overlay, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
        areaImage.image.showInto(imageView, object : AreaImage.Image.Listener {
            // Redraw the marks at the size the view has once the image is shown.
            override fun onImageLoaded() = overlay.invalidate()
            // On failure the overlay keeps whatever it last drew.
            override fun onImageLoadingFail() = Unit
        })
        show(uiModel.question, uiModel.descriptionAndMedia, listOf(frame))
    }

    private class AreaOverlayView(context: Context, private val areaImage: AreaImage) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = STROKE_WIDTH }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Each axis scales on its own: a 540-pixel-wide image in a 1080-pixel-wide view gives
            // scaleX 2, so a rect left of 100 is drawn at 200.
            val scaleX = width.toFloat() / areaImage.image.width
            val scaleY = height.toFloat() / areaImage.image.height
            // The style is set again on every draw because the answer step leaves the shared paint
            // in FILL.
            paint.style = Paint.Style.STROKE
            areaImage.corrections.forEach {
                paint.color = it.color
                canvas.drawRect(it.rect.left * scaleX, it.rect.top * scaleY, it.rect.right * scaleX, it.rect.bottom * scaleY, paint)
            }
            areaImage.answer?.let {
                paint.style = Paint.Style.FILL
                paint.color = it.color
                // The radius stays in view pixels and does not scale with the image.
                canvas.drawCircle(it.point.x * scaleX, it.point.y * scaleY, ANSWER_RADIUS, paint)
            }
        }
    }

    private companion object {
        const val STROKE_WIDTH = 6f
        const val ANSWER_RADIUS = 16f
    }
}
