/*
 * Each navigation in a course window goes one of two ways: when shouldDownload accepts its URL it
 * is handed to onDownload and cancelled, and otherwise it is reported through onOpenWindow and
 * loaded in the window itself.
 */
package com.m360.android.rustici.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Client of a window the course opens: a link to a downloadable file is handed to the callback
 * instead of being loaded; any other page is shown in the window.
 */
class RusticiWebViewClient(private val callback: Callback) : WebViewClient() {

    interface Callback {
        fun shouldDownload(url: String): Boolean
        fun onDownload(url: String)
        fun onOpenWindow(webView: WebView)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        if (callback.shouldDownload(url)) {
            callback.onDownload(url)
            return true
        }
        // Runs for every navigation that is not a download, so the callback may hear of one window
        // many times.
        callback.onOpenWindow(view)
        return false
    }
}
