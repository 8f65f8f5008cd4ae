/*
 * Keeps a cover view behind a RecyclerView and, as the list scrolls, slides the cover at a
 * fraction of the scroll speed and darkens its overlay. It also passes touches that land over the
 * visible cover on to the cover. adjustLayoutToInitialState must run first: it sizes and offsets
 * the cover and registers this object as the list's scroll and touch listener. After that,
 * onScrolled and onTouch share two pieces of state, totalScroll and the cover's translationY.
 */
package com.m360.android.navigation.player.ui.launcher.view

import android.graphics.Matrix
import android.graphics.Point
import android.view.MotionEvent
import android.view.View

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.navigation.player.ui.launcher.view.recycler.views.CoverView
import com.m360.android.util.ui.DpPxUtils

import kotlin.math.max
import kotlin.math.min

class ParallaxEffectAnimator(
    screenSize: Point,
    private val coverView: CoverView,
    private val recyclerView: RecyclerView
) :
    RecyclerView.OnScrollListener(), View.OnTouchListener {

    /**
     * The cover takes 0.7 of the shorter screen side, capped at MAX_COVER_HEIGHT; for example,
     * min(1080, 1920) * 0.7 = 756 px if the cap converts to more than 756 px, which gives
     * topMargin 151.2.
     */
    private val coverHeight = min(MAX_COVER_HEIGHT, (min(screenSize.x, screenSize.y) * COVER_HEIGHT_WIDTH_RATIO))
    private val topMargin = coverHeight * TOP_MARGIN_FACTOR
    private val topInset = coverHeight - STATUS_BAR_HEIGHT
    private var totalScroll = 0f

    fun adjustLayoutToInitialState() {
        adjustCoverView()
        adjustRecyclerView()
    }

    private fun adjustCoverView() {
        coverView.updateLayoutParams {
            height = (coverHeight + topMargin).toInt()
        }
        // The cover starts raised by topMargin, so its extra height sits above the screen.
        coverView.translationY = -topMargin
        coverView.topInset = topMargin
    }

    private fun adjustRecyclerView() {
        recyclerView.setOnScrollListener(this)
        recyclerView.setOnTouchListener(this)
        // Top padding makes the first row start just under the visible cover.
        recyclerView.setPadding(0, topInset.toInt(), 0, 0)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        totalScroll += dy
        val topOffset = getTopOffset(dy)
        adjustCoverViewTopInset(topOffset)
        adjustCoverViewOverlayOpacity(topOffset)
    }

    private fun getTopOffset(dy: Int): Float {
        // With translationY at -151.2 and dy = 100, this gives -151.2 + 20 + 151.2 = 20, and the
        // result never goes below 0.
        return max(0f, coverView.translationY + dy * TOP_MARGIN_FACTOR + topMargin)
    }

    private fun adjustCoverViewTopInset(topOffset: Float) {
        // Continuing that example, translationY becomes min(0, 20 - 151.2) = -131.2; it stops at 0
        // once topOffset reaches topMargin.
        coverView.translationY = min(0f, topOffset - topMargin)
    }

    private fun adjustCoverViewOverlayOpacity(topOffset: Float) {
        // 20 / 151.2 * 0.8 gives about 0.106, and opacity stays at 0.8 from topOffset >=
        // topMargin.
        coverView.overlayOpacity = min(1f, topOffset / topMargin) * MAX_OVERLAY_OPACITY
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only touches above the cover's visible bottom edge, which moves up by totalScroll, are
        // copied to the cover; returning false still lets the list handle every event.
        if (event.y < topInset - totalScroll) {
            val translatedEvent = translate(event, translationY = (-coverView.translationY + STATUS_BAR_HEIGHT))
            coverView.dispatchTouchEvent(translatedEvent)
            translatedEvent.recycle()
        }
        return false
    }

    private fun translate(event: MotionEvent, translationX: Float = 0f, translationY: Float = 0f): MotionEvent {
        // obtain returns a new event, so the caller owns it and must recycle it, as onTouch does.
        return MotionEvent.obtain(event).apply {
            transform(Matrix().apply {
                setTranslate(translationX, translationY)
            })
        }
    }

    companion object {
        private val STATUS_BAR_HEIGHT = DpPxUtils.convertDpToPixel(24f)
        private val MAX_COVER_HEIGHT = DpPxUtils.convertDpToPixel(400f)
        private const val TOP_MARGIN_FACTOR = 0.2f
        private const val COVER_HEIGHT_WIDTH_RATIO = 0.7f
        private const val MAX_OVERLAY_OPACITY = 0.8f
    }

}
