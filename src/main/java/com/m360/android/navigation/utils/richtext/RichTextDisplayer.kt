/*
 * Renders rich text inside a WebView by inserting it into an HTML template asset and loading the
 * result. Construction enables JavaScript and exposes an OpenMediaInterface to the page as
 * Android, so calls from the page reach mediaViewerLauncher, which must be set for them to open
 * anything.
 */
package com.m360.android.navigation.utils.richtext

import android.view.MotionEvent
import android.webkit.WebView
import com.m360.android.core.utils.file.MediaPathProvider
import com.m360.android.core.utils.network.NetworkUtils
import com.m360.android.offline.download.FileManager
import com.m360.android.offline.download.utils.RichTextParser
import com.m360.android.util.AssetsUtils

class RichTextDisplayer(private val webView: WebView) {
    var mediaViewerLauncher: MediaViewerLauncher?
        get() = openMediaInterface.mediaViewerLauncher
        set(value) {
            openMediaInterface.mediaViewerLauncher = value
        }

    private val openMediaInterface = OpenMediaInterface(webView.context)
    /**
     * Read on the first displayContent call; the non-null assertion throws if the rich_text.html
     * asset cannot be loaded.
     */
    private val template: String by lazy {
        AssetsUtils.loadStringFromAsset(webView.context, "rich_text.html")!!
    }

    init {
        // Consume move events so the web view does not scroll on its own
        webView.setOnTouchListener { _, event -> event.action == MotionEvent.ACTION_MOVE }
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webView.isScrollContainer = false
        // Page scripts reach the bridge as window.Android.openMedia(id, url).
        webView.addJavascriptInterface(openMediaInterface, "Android")
    }

    fun displayContent(baseUrl: String, content: String) {
        val htmlBody = getHtmlBody(content)
        webView.loadDataWithBaseURL(baseUrl, htmlBody, "text/html", "utf-8", "")
    }

    private fun getHtmlBody(content: String): String {
        var params: String =
            if (!NetworkUtils.isNetworkAvailable) {
                getOfflineContent(content)
            } else {
                content
            }

        return template.replace("[rich_text]", params)
    }

    private fun getOfflineContent(content: String): String {
        val fileManager = FileManager(MediaPathProvider(webView.context))
        return RichTextParser(fileManager).parseRichText(content).newBody
    }
}
