/*
 * Robolectric tests of StarRatingBar under touch. A tap near the left edge gives rating 1 left to
 * right and 5 right to left, and a tap reaches the onRatingChange passed in the latest
 * composition. The bar is shown in a ComponentActivity through the test's own Recomposer and
 * BroadcastFrameClock. Layout direction and callback live in mutable states the tests change
 * between taps, and idle applies those changes and runs a frame before the next tap.
 */
package com.m360.android.design.compose.starrating

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@RunWith(RobolectricTestRunner::class)
class StarRatingBarTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * This state is read inside the composition, so writing it recomposes the bar with the new
     * direction.
     */
    private val layoutDirection = mutableStateOf(LayoutDirection.Ltr)
    private val onRatingChange = mutableStateOf<(Int) -> Unit>({})

    // The test's own recomposer and frames: the main thread's frame clock does not outlive the first test of the run.
    private val clock = BroadcastFrameClock()
    /**
     * Unconfined dispatch runs recomposition on the thread that sends a frame, so idle can drive
     * it directly.
     */
    private val recomposer = Recomposer(clock + Dispatchers.Unconfined).also { recomposer ->
        CoroutineScope(clock + Dispatchers.Unconfined).launch { recomposer.runRecomposeAndApplyChanges() }
    }

    private fun show() {
        // Passing the recomposer makes the composition use this test's recomposer instead of the
        // window's default.
        activity.setContent(recomposer) {
            CompositionLocalProvider(LocalLayoutDirection provides layoutDirection.value) {
                StarRatingBar(
                    isDraggable = true,
                    paint = Paint(),
                    rating = 0f,
                    starCount = 5,
                    onRatingChange = onRatingChange.value,
                )
            }
        }
        idle()
    }

    /** Lets the state written outside a composition reach the composition, then runs a frame. */
    private fun idle() {
        // Without this, a state written by the test would not be seen as changed until the next
        // global snapshot apply.
        Snapshot.sendApplyNotifications()
        clock.sendFrame(System.nanoTime())
        // The main looper then runs its posted work, such as input and layout, for a second of
        // fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Presses and lifts 10 px right of the bar's left edge: the first star in LTR, the last one in RTL. */
    private fun tapNearLeftEdge() {
        // Finds the Compose view root anywhere in the view tree, depth first.
        fun root(view: View): ViewRootForTest? =
            view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        // Finds the node tagged starRatingBar in the unmerged semantics tree.
        fun bar(node: SemanticsNode): SemanticsNode? =
            node.takeIf { it.config.getOrNull(SemanticsProperties.TestTag) == "starRatingBar" } ?: node.children.firstNotNullOfOrNull(::bar)
        val bounds = bar(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)!!.boundsInWindow
        // The tap lands 10 px in from the bar's left edge, at mid height.
        val x = bounds.left + 10f
        val y = bounds.center.y
        val time = SystemClock.uptimeMillis()
        // Down and up are sent 50 ms apart at the same point, each followed by idle, so each event
        // is processed before the next.
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        idle()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    @Test
    fun aTapAfterSwitchingToRightToLeftSelectsFromTheRight() {
        val ratings = mutableListOf<Int>()
        onRatingChange.value = { ratings += it }
        show()
        tapNearLeftEdge()

        layoutDirection.value = LayoutDirection.Rtl
        idle()
        tapNearLeftEdge()

        // The LTR tap gives 1; the same spot after switching to RTL gives 5, because the stars are
        // mirrored.
        assertEquals(listOf(1, 5), ratings)
    }

    @Test
    fun aTapReachesTheCallbackGivenAfterTheFirstComposition() {
        val first = mutableListOf<Int>()
        val second = mutableListOf<Int>()
        onRatingChange.value = { first += it }
        show()
        tapNearLeftEdge()

        // The new callback is set after the first composition, and idle recomposes with it.
        onRatingChange.value = { second += it }
        idle()
        tapNearLeftEdge()

        // Each callback saw exactly one tap, so the old callback no longer receives taps once the
        // new one is given.
        assertEquals(listOf(1), first)
        assertEquals(listOf(1), second)
    }
}
