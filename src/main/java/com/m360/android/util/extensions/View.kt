/*
 * Extension helpers for Android views and Compose modifiers, covering typed layout inflation, a
 * top margin driven by window insets, slide and fade visibility animations, a text overflow check,
 * switching ViewFlipper and TextSwitcher content, and focus and test-tag modifiers. Each helper
 * works on its own and keeps no shared state. The enum-based flipper helpers assume that the
 * flipper's children are added in the same order as the enum constants.
 */
package com.m360.android.util.extensions

import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.WindowInsets
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

inline fun <reified T : View> ViewGroup.inflate(
    @LayoutRes layoutResId: Int,
    attachToRoot: Boolean = false
): T {
    // When attachToRoot is true, LayoutInflater returns this parent rather than the new child, so
    // T must then match the parent's type.
    return LayoutInflater.from(context).inflate(
        layoutResId,
        this,
        attachToRoot
    ) as T
}

/**
 * On each inset dispatch the top margin becomes the status-bar inset plus marginTop, for example
 * 24 + 8 = 32 px, and the other margins are kept.
 */
fun View.addWindowInsetToTopMargin(marginTop: Int = 0, shouldConsume: Boolean = true) {
    setOnApplyWindowInsetsListener { v, insets ->
        v.layoutParams = (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(
                (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                insets.systemWindowInsetTop + marginTop,
                (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
        }

        // When the top inset is consumed, views further down the hierarchy do not add the same
        // status-bar space again.
        if (shouldConsume) getInsetsAfterConsuming(insets) else insets
    }
}

// Consumes only the top system window inset, keeping the others.
@RequiresApi(Build.VERSION_CODES.KITKAT_WATCH)
private fun getInsetsAfterConsuming(insets: WindowInsets): WindowInsets {
    return insets.replaceSystemWindowInsets(insets.systemWindowInsetLeft, 0, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
}

fun View.animateVisibilityFromBottom(shouldBeVisible: Boolean) {
    // The enabled state follows the target, so the view stops responding to clicks as soon as it
    // starts to slide out.
    isEnabled = shouldBeVisible
    // Cancelling first stops an earlier slide-out's end action, which would otherwise hide the
    // view after a new show request.
    animate().cancel()
    // This is the distance that puts the view fully below its resting place, for example a height
    // of 56 plus a bottom margin of 16 gives 72 px.
    val marginBottom = height + (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin.toFloat()

    // The view is already shown and at rest, so there is nothing to animate.
    if (translationY == 0f && isVisible && shouldBeVisible) return

    when {
        isVisible || shouldBeVisible -> {
            if (shouldBeVisible) {
                isVisible = true
                // The view jumps off-screen first so that it visibly slides up into place.
                translationY = marginBottom
                animate().translationY(0f)
            } else if (isVisible) {
                // The view stays visible until the slide-out finishes, and only then is it hidden.
                animate().translationY(marginBottom).withEndAction {
                    isVisible = false
                }
            }
        }
    }
}

/**
 * Whether [text], wrapped to this view's width inside its padding, is taller than the room left
 * inside its padding.
 */
fun TextView.overflowsWhenWrapped(text: CharSequence): Boolean {
    // StaticLayout does not accept a negative width, so a view that is unmeasured or has too much
    // padding gets a width of 0.
    val availableWidth = (width - compoundPaddingLeft - compoundPaddingRight).coerceAtLeast(0)
    val availableHeight = height - compoundPaddingTop - compoundPaddingBottom
    val wrappedLayout = StaticLayout(
        text, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
        lineSpacingMultiplier, lineSpacingExtra, includeFontPadding
    )
    return wrappedLayout.height > availableHeight
}

/**
 * The animator is returned so that callers can chain a duration or other settings onto it.
 */
fun View.animateVisibilityFade(shouldBeVisible: Boolean): ViewPropertyAnimator {
    if (shouldBeVisible && !isVisible) {
        // Starting from transparent makes a hidden view fade in instead of popping in.
        alpha = 0F
        isVisible = true
    }
    return animate()
        .alpha(if (shouldBeVisible) 1F else 0F)
        .withEndAction {
            // After a fade-out the view is hidden, so it no longer takes taps.
            isVisible = shouldBeVisible
        }
}

inline fun <reified T : View> ViewFlipper.currentView(): T {
    return currentView as T
}

/**
 * Ordinal 2 selects the third child, so child order must match the enum declaration order.
 */
inline fun <reified T : View, S: Enum<*>> ViewFlipper.getStateView(state: S): T {
    return this[state.ordinal] as T
}

fun ViewFlipper.flipView(view: View, forceAnimation: Boolean = false) {
    // A view that is not a child of this flipper is ignored.
    if ((indexOfChild(view) == -1).not()) {
        val viewIndex = indexOfChild(view)
        // Unless forceAnimation is set, the flipper does not switch again to a child it is already
        // showing.
        if (forceAnimation.not() && displayedChild == viewIndex) {
            return
        }

        displayedChild = viewIndex
    }
}

fun <S: Enum<*>> ViewFlipper.flipView(state: S, forceAnimation: Boolean = false) {
    val viewIndex = state.ordinal
    if (forceAnimation.not() && displayedChild == viewIndex) {
        return
    }

    displayedChild = viewIndex
}

/**
 * The result is null when the current child is not a TextView or its text is null.
 */
fun TextSwitcher.getText():CharSequence? {
    return when  {
        (currentView as? TextView)?.text != null -> {
            (currentView as? TextView)?.text
        }
        (currentView as? AppCompatTextView)?.text != null -> {
            (currentView as? AppCompatTextView)?.text
        }
        else -> {
            null
        }
    }
}

fun TextSwitcher.setCurrentOrAnimateText(value: String) {
    // The first text is shown without an animation, and later changes animate in.
    if (getText().isNullOrEmpty()) {
        setCurrentText(value)
    } else {
        // Text that is already shown is skipped, so the switch animation does not replay.
        if (getText()?.toString() != value) {
            setText(value)
        }
    }
}

fun Modifier.accessibilityId(id: String): Modifier {

    // testTagsAsResourceId exposes the test tag as a resource id to UI Automator.
    return semantics { testTagsAsResourceId = true }
        .testTag(id)
}

/**
 * When the caller passes a requester, the caller must attach it with bringIntoViewRequester,
 * because only a requester created here is attached by this modifier.
 */
fun Modifier.bringToViewOnFocus(coroutineScope: CoroutineScope? = null, bringIntoViewRequester: BringIntoViewRequester? = null): Modifier = composed {
    val scope = coroutineScope ?: rememberCoroutineScope()
    val bringToRequester = bringIntoViewRequester ?: remember { BringIntoViewRequester() }
    val onFocus: (FocusState)->Unit = remember(
        scope,
        bringToRequester
    ) {
        { focusState ->
            if (focusState.isFocused) {
                // bringIntoView suspends, so it runs in a coroutine.
                scope.launch {
                    bringToRequester.bringIntoView()
                }
            }
        }
    }
    return@composed onFocusEvent(onFocus).then(
        if (bringIntoViewRequester == null) Modifier.bringIntoViewRequester(bringToRequester) else Modifier
    )
}

/**
 * Only the callbacks that are not null get called, and onSlide does not receive the slide offset.
 */
fun DrawerLayout.listenBy(onClose: (() -> Unit)? = null, onSlide: (() -> Unit)? = null, onOpen: (() -> Unit)? = null, onStateChanged: ((Int) -> Unit)? = null) {
    addDrawerListener(
        object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) { onSlide?.invoke() }
            override fun onDrawerOpened(drawerView: View) { onOpen?.invoke() }
            override fun onDrawerClosed(drawerView: View) { onClose?.invoke() }
            override fun onDrawerStateChanged(newState: Int) { onStateChanged?.invoke(newState) }
        }
    )
}

/** Gives this view the focus and opens the soft keyboard on it. */
fun View.requestFocusWithKeyboard() {
    requestFocus()
    context.showKeyboard(this)
}
