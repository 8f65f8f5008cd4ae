/*
 * Sets up a WebView to show rich-text HTML. The content is spliced into a bundled template asset
 * and loaded with a base URL, so relative references resolve. A JavaScript bridge named Android
 * exposes OpenMediaInterface to page scripts, and the launcher set here is forwarded to that
 * bridge.
 */
package com.m360.android.richtext

import android.view.MotionEvent
import android.webkit.WebView
import com.m360.android.navigation.utils.richtext.OpenMediaInterface
import com.m360.android.util.AssetsUtils

class RichTextDisplayer(private val webView: WebView) {

    private val openMediaInterface: OpenMediaInterface =
        OpenMediaInterface(webView.context)

    var mediaViewerLauncher: MediaViewerLauncher?
        get() = openMediaInterface.mediaViewerLauncher as MediaViewerLauncher?
        set(value) {
            openMediaInterface.mediaViewerLauncher = value
        }

    init {
        // Consume move events so the web view itself never scrolls
        webView.setOnTouchListener { _, e -> e!!.action == MotionEvent.ACTION_MOVE }
        webView.settings.javaScriptEnabled = true
        webView.isScrollContainer = false
        webView.addJavascriptInterface(openMediaInterface, "Android")
    }

    fun displayContent(baseUrl: String, content: String) {
        // The content is inserted as raw HTML without escaping, and every placeholder occurrence
        // is replaced.
        val template = template.replace("[rich_text]", content)
        webView.loadDataWithBaseURL(baseUrl, template, "text/html", "utf-8", "")
    }

    /**
     * The template is read once, on first display; a missing asset makes the !! throw there.
     */
    private val template: String by lazy {
        AssetsUtils.loadStringFromAsset(
            webView.context,
            "rich_text.html"
        )!!
    }
}
