/*
 * Extension functions that style and configure a Material Snackbar. Each returns the same bar, so
 * calls chain before show().
 */
package com.m360.android.design

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.m360.android.design.extensions.toColorInt
import com.m360.mobile.design.Colors

/**
 * Colors the bar, its text and its action from the app's colors for the current theme.
 */
fun Snackbar.initTheme(): Snackbar = apply {
    setBackgroundTint(Colors.onBackgroundNight.toColorInt(context))
    setTextColor(Colors.backgroundWhite.toColorInt(context))
    setActionTextColor(Colors.backgroundWhite.toColorInt(context))
}

/**
 * The bar stays until the code dismisses it: a swipe does not dismiss it.
 */
fun Snackbar.disableSwipe(): Snackbar = apply {
    // The bar's behavior object is replaced, so any behavior set on it earlier is lost.
    behavior = object : BaseTransientBottomBar.Behavior() {
        override fun canSwipeDismissView(child: View): Boolean = false
    }
}
