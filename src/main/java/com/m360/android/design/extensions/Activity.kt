/*
 * Styles the activity window's status bar and returns the Window for chaining. One function draws
 * content under a translucent bar, and the other restores the bar color and icon shade from the
 * current theme.
 */
package com.m360.android.design.extensions

import android.app.Activity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.m360.android.design.R

fun Activity.setTransparentStatusBar(statusBarCustomColor: Int? = null): Window =
    window.also { window ->
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // xor flips the light-status-bar bit rather than setting it, so dark icons become light
        // and light become dark, while the fullscreen layout flag is always added.
        window.decorView.systemUiVisibility = (
            window.decorView.systemUiVisibility
                xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        )
        // A supplied color wins; null falls back to the statusBarOverlay color.
        window.statusBarColor = statusBarCustomColor
            ?: ContextCompat.getColor(window.context, R.color.statusBarOverlay)
    }

fun Activity.setThemeStatusBar(): Window =
    window.also { window ->
        window.statusBarColor = this
            .resolveAttribute(android.R.attr.statusBarColor)
            .resourceId
            .let { ContextCompat.getColor(window.context, it) }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // A boolean theme attribute resolves to nonzero data when true.
        val displayDarkStatusIcons = this.resolveAttribute(R.attr.useDarkStatusBarIcons).data != 0

        window.decorView.systemUiVisibility = if (displayDarkStatusIcons) {
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // inv() builds a mask that clears only the light-status-bar bit and keeps the other
            // flags.
            window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
