/*
 * Serves window.open from a course: each request gets a new WebView set up by configureSettings
 * and driven by a RusticiWebViewClient on the shared callback. The window is detached and
 * destroyed when the page closes it.
 */
package com.m360.android.rustici.ui

import android.app.Activity
import android.os.Message
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Opens the windows a course asks for in a new web view set up like the course's own.
 */
class RusticiChromeClient(
    private val activity: Activity,
    private val webViewInitializer: WebViewInitializer,
    private val callback: RusticiWebViewClient.Callback,
) : WebChromeClient() {

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val window = WebView(activity)
        webViewInitializer.configureSettings(window)
        window.webViewClient = RusticiWebViewClient(callback)
        // The same chrome client serves the new window, so any windows it opens in turn are
        // handled the same way.
        window.webChromeClient = this
        (resultMsg.obj as WebView.WebViewTransport).webView = window
        resultMsg.sendToTarget()
        return true
    }

    override fun onCloseWindow(window: WebView) {
        (window.parent as? ViewGroup)?.removeView(window)
        window.destroy()
    }
}
