package com.m360.android.ui.course.view

import android.view.View
import android.view.WindowInsets

/*
 * Keeps the last insets with a non-zero top and applies them when later insets report a zero top
 */
internal class WindowInsetsFixer {
    var correctInsets: WindowInsets? = null

    fun applyTo(view: View) {
        // Asks for a fresh dispatch so the listener below receives insets.
        view.requestApplyInsets()
        view.setOnApplyWindowInsetsListener { _, insets ->
            when {
                // A zero top is taken as a bad report; only a non-zero top updates the kept
                // insets.
                insets.systemWindowInsetTop.takeIf { insetTop -> insetTop != 0 } != null -> {
                    insets.also { correctInsets = insets }
                }

                // Before any non-zero top has been seen, insets pass through unchanged.
                correctInsets != null -> {
                    correctInsets
                }

                else -> {
                    insets
                }
            }
        }
    }
}
