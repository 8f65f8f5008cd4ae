/*
 * Keeps at most one custom view, adding it to the activity's decor view at full size and removing
 * it on hide. isShowingCustomView lets the owner send Back to onHideCustomView first.
 */
package com.m360.android.media.ui.viewer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient

/**
 * Shows a page's full-screen view (a video the user expands) over the activity, and removes it
 * when the page leaves full screen.
 */
class ChromeClient(private val activity: Activity) : WebChromeClient() {

    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    val isShowingCustomView: Boolean get() = customView != null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A second show request while one view is displayed is refused at once by reporting the
        // new view hidden, which leaves the current one in place.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback
        (activity.window.decorView as ViewGroup).addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
    }

    override fun onHideCustomView() {
        // Hiding when nothing is shown returns without calling any callback, so a repeated hide
        // does nothing.
        val view = customView ?: return
        (activity.window.decorView as ViewGroup).removeView(view)
        customView = null
        // The page is told the view is hidden only after the view has left the window and the
        // field is cleared.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
