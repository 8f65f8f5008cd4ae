package com.m360.android.scorm.ui.player.view

import android.webkit.WebView
import android.webkit.WebViewClient

import com.m360.mobile.util.log.Logger

import java.net.MalformedURLException
import java.net.URL

/**
 * A custom implementation of the [WebViewClient] that handles the content aspects of an [WebView]
 *
 * This includes:
 *  - requesting a download through the [Callback]
 *  - requesting the opening of a new window for urls on another host
 *  - requesting a tab for urls on the original [WebView]'s host
 *
 */
@Suppress("DEPRECATION")
internal class ScormWebViewClient(private val webViewUrl: String, private val callback: Callback) : WebViewClient() {

    interface Callback {
        fun onOpenWindow(webView: WebView)
        fun onOpenTab(url: String)
        fun onOpenMalformedUrl(url: String)
        fun startDownload(url: String)
        fun shouldDownload(url: String): Boolean
    }

    private var lastUrl: String? = null

    /**
     * Download checks come first. Returning false lets WebView load the URL itself, so a repeat of
     * the last tab URL loads in place instead of opening another tab.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (callback.shouldDownload(url)) {
            callback.startDownload(url)
        } else if (url != lastUrl) {
            return try {
                onScormTabIfNecessary(view, url)
            } catch (exception: MalformedURLException) {
                Logger.d { "Scorm tries to open a malformed url : $url" }
                callback.onOpenMalformedUrl(url)
                true
            }
        } else {
            Logger.d { "Scorm tries to open the same page several times : $url" }
        }
        return false
    }

    @Throws(MalformedURLException::class)
    private fun onScormTabIfNecessary(view: WebView, url: String): Boolean {
        val newUrlHost = URL(url).host
        // An unparsable page URL, including an empty one, throws too and is reported as malformed.
        return if (newUrlHost == URL(webViewUrl).host) {
            val index = url.indexOf(newUrlHost) + newUrlHost.length
            val path = url.removeRange(0, index)
            // Only same-host URLs are remembered, so external links are never filtered as repeats.
            lastUrl = url
            Logger.d { "Scorm tries to open a local url : $url -> opening as tab" }
            callback.onOpenTab(path)
            true
        } else {
            Logger.d { "Scorm tries to open an external url : $url" }
            callback.onOpenWindow(view)
            false
        }
    }
}
