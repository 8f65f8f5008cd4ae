/*
 * configure wires the course's main web view to the constructor's callbacks, while
 * configureSettings alone is the part RusticiChromeClient reuses for course windows. The
 * pause-save flag is reset at every page start, and a save is requested both by the close link and
 * by a finished results page.
 */
package com.m360.android.rustici.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Sets up the web view that plays a Rustici course and reports its page events: a loaded course
 * page, a failed main page, the results page (progress is saved, then the player leaves) and the
 * close link the course's window.close leads to.
 */
class WebViewInitializer(
    private val activity: Activity?,
    private val onLoaded: () -> Unit,
    private val onError: () -> Unit,
    private val shouldSaveProgressOnPause: (Boolean) -> Unit,
    private val saveProgressRequested: () -> Unit,
) {

    fun configure(webView: WebView) {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        configureSettings(webView)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Only the exact close URL is taken over and turned into a save request; returning
                // false lets every other URL load here as usual.
                if (request.url.toString() != CLOSE_URL) return false
                saveProgressRequested()
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Pause-saving is off for the blank page and the results page and on for anything
                // else: about:blank gives false, a URL ending in offline-results.html gives false,
                // and any course page gives true.
                shouldSaveProgressOnPause(url != BLANK_URL && !url.endsWith(RESULTS_PAGE))
            }

            override fun onPageFinished(view: WebView, url: String) {
                when {
                    // The blank page is neither a course page nor the results page, so it reports
                    // nothing.
                    url == BLANK_URL -> Unit
                    url.endsWith(RESULTS_PAGE) -> saveProgressRequested()
                    else -> onLoaded()
                }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Failures of images, scripts or other sub-resources are ignored. Errors are also
                // ignored with no activity or a finishing one, because isFinishing == false is
                // false when activity is null.
                if (request.isForMainFrame && activity?.isFinishing == false) onError()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureSettings(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            textZoom = 100
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            mediaPlaybackRequiresUserGesture = false
            // With multiple windows on and scripts allowed to open windows, a window.open call
            // reaches the chrome client's onCreateWindow.
            setSupportMultipleWindows(true)
            allowContentAccess = true
            allowFileAccess = true
        }
    }

    private companion object {
        const val CLOSE_URL = "http://course/close"
        const val BLANK_URL = "about:blank"
        const val RESULTS_PAGE = "offline-results.html"
    }
}
