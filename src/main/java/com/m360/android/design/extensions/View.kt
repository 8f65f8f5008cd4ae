/*
 * Extension helpers for Android views and Compose modifiers: layout inflation, folding window
 * insets into margins or padding, slide and fade show/hide animations, ViewFlipper selection by
 * child view or enum ordinal, animated TextSwitcher text, test tags, scrolling focused composables
 * into view and DrawerLayout callbacks as optional lambdas. The functions share no state, but the
 * enum-based flipper helpers only work when the children are ordered like the enum's constants.
 */
package com.m360.android.design.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.WindowInsets
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The cast is unchecked, and with attachToRoot true the inflater returns this group rather than
 * the inflated view, so T must then match the parent type.
 */
inline fun <reified T : View> ViewGroup.inflate(layoutResId: Int, attachToRoot: Boolean = false): T =
    LayoutInflater.from(context).inflate(layoutResId, this, attachToRoot) as T

fun View.addWindowInsetToTopMargin(
    marginTop: Int = 0,
    shouldConsume: Boolean = true,
) {
    // The top margin is recomputed on every inset dispatch rather than added to, so repeated
    // dispatches never stack; with marginTop 8 and a 24 px status bar the margin becomes 32.
    setOnApplyWindowInsetsListener { view, windowInsets ->
        val systemWindowInsetTop = windowInsets.systemWindowInsetTop

        (view.layoutParams as ViewGroup.MarginLayoutParams).run {
            // This reads the view's current params, the same object as the receiver, so the left,
            // right and bottom margins are kept.
            val marginParams = layoutParams as? ViewGroup.MarginLayoutParams

            setMargins(
                /* left = */ marginParams?.leftMargin ?: 0,
                /* top = */ marginTop + systemWindowInsetTop,
                /* right = */ marginParams?.rightMargin ?: 0,
                /* bottom = */ marginParams?.bottomMargin ?: 0,
            )

            // Reassigning the params is what makes the view lay out again with the new margin.
            view.layoutParams = this
        }
        // Consuming zeroes only the top inset, so children do not pad for the status bar a second
        // time, while the side and bottom insets still pass down.
        if (shouldConsume) windowInsets.getInsetsAfterConsuming() else windowInsets
    }
}

/**
 * The navigation bar inset replaces the view's own bottom padding instead of adding to it, and the
 * insets are returned unconsumed so children still receive them.
 */
fun View.addWindowInsetToBottomPadding() =
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val navigationBarsInsets =
            windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())

        view.setPadding(
            /* left = */ view.paddingLeft,
            /* top = */ view.paddingTop,
            /* right = */ view.paddingRight,
            /* bottom = */ navigationBarsInsets.bottom
        )
        windowInsets
    }

private fun WindowInsets.getInsetsAfterConsuming() =
    replaceSystemWindowInsets(
        systemWindowInsetLeft,
        0,
        systemWindowInsetRight,
        systemWindowInsetBottom
    )

fun View.animateVisibilityFromBottom(shouldBeVisible: Boolean) {
    // The view is disabled as soon as hiding starts, so it takes no input while sliding away.
    isEnabled = shouldBeVisible

    // Cancelling first lets a reversed call start from the current mid-animation offset.
    animate().cancel()

    // The slide distance takes the margin with it: a 56 px bar with a 16 px bottom margin moves 72
    // px down, fully off its edge.
    val elementHeight = this.height + (this.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin

    // Nothing happens when the view already rests fully shown or is already hidden.
    if ((this.translationY == 0f && this.isVisible && shouldBeVisible).or(!this.isVisible && !shouldBeVisible)) return

    if (shouldBeVisible) {
        isVisible = true
        // The view is placed below its slot before it slides up to zero offset.
        translationY = elementHeight.toFloat()

        animate().translationY(0f)
    } else {
        if (isVisible) {
            // The view stays visible until the slide ends, and only then becomes gone.
            animate().translationY(elementHeight.toFloat()).withEndAction { isVisible = false }
        }
    }
}

/**
 * The animator is returned so callers can adjust duration or chain further steps.
 */
fun View.animateVisibilityFade(shouldBeVisible: Boolean): ViewPropertyAnimator {
    if (shouldBeVisible && !isVisible) {
        // A hidden view starts fully transparent, so it fades in instead of popping in.
        alpha = 0f
        isVisible = true
    }
    return animate()
        .alpha(if (shouldBeVisible) 1f else 0f)
        .withEndAction {
            // A faded-out view stays laid out until the fade ends.
            visibility = if (shouldBeVisible) View.VISIBLE else View.GONE
        }
}

inline fun <reified T : View> ViewFlipper.currentView(): T =
    currentView as T

/**
 * Returns the view associated with the specified [state].
 */
inline fun <reified T : View, S : Enum<*>> ViewFlipper.getStateView(state: S): T =
    getChildAt(state.ordinal) as T

/**
 * A view that is not a child of this flipper is ignored.
 */
fun ViewFlipper.flipView(view: View, forceAnimation: Boolean = false) {
    val viewIndex = indexOfChild(view)

    if (viewIndex == -1) return

    val childIndex = indexOfChild(view)

    // Unless forceAnimation is set, selecting the already displayed child does nothing.
    if (!forceAnimation && displayedChild == childIndex) return

    displayedChild = childIndex
}

/**
 * The enum ordinal is the child index, so the second constant selects child 1.
 */
fun <S : Enum<*>> ViewFlipper.flipView(state: S, forceAnimation: Boolean = false) {
    if (!forceAnimation && displayedChild == state.ordinal) return
    displayedChild = state.ordinal
}

/**
 * This is null when the current child is not a TextView.
 */
val TextSwitcher.text: CharSequence?
    get() = (currentView as? TextView)?.text ?: (currentView as? AppCompatTextView)?.text

/**
 * Sets the specified [value] on the switcher. When there is no current text yet, the value is set
 * without animation; otherwise the change is animated, and the call is a no-op if the current text
 * already equals [value].
 */
fun TextSwitcher.setCurrentOrAnimateText(value: String) {
    if (text.isNullOrEmpty()) {
        setCurrentText(value)
    } else if (text?.toString() != value) {
        setText(value)
    }
}

/**
 * Exposing test tags as resource ids lets UI Automator-style tools find the node by id.
 */
fun Modifier.accessibilityId(id: String) =
    this
        .semantics(mergeDescendants = false) {
            testTagsAsResourceId = true
        }
        .testTag(id)

fun Modifier.bringToViewOnFocus(
    coroutineScope: CoroutineScope? = null,
    bringIntoViewRequester: BringIntoViewRequester? = null,
) = composed {
    val actualScope = coroutineScope ?: rememberCoroutineScope()
    val actualRequester = bringIntoViewRequester ?: remember { BringIntoViewRequester() }

    (if (bringIntoViewRequester == null) Modifier.bringIntoViewRequester(actualRequester) else Modifier).onFocusEvent {
        when {
            it.isFocused -> {
                actualScope.launch {
                    actualRequester.bringIntoView()
                }
            }
        }
    }
}

/**
 * The drawer view and slide offset are not passed on, and callbacks left null are skipped.
 */
fun DrawerLayout.listenBy(
    onClose: (() -> Unit)? = null,
    onSlide: (() -> Unit)? = null,
    onOpen: (() -> Unit)? = null,
    onStateChanged: ((Int) -> Unit)? = null,
) = addDrawerListener(
    object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            onSlide?.invoke()
        }

        override fun onDrawerOpened(drawerView: View) {
            onOpen?.invoke()
        }

        override fun onDrawerClosed(drawerView: View) {
            onClose?.invoke()
        }

        override fun onDrawerStateChanged(newState: Int) {
            onStateChanged?.invoke(newState)
        }
    },
)
