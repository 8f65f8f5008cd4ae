/*
 * A WebView that loads the embed page for a video id with JavaScript and DOM storage on. It
 * installs ChromeClient when its context is an Activity, so the player can go full screen. Callers
 * set autoplay before setVideoId, because the flag is read only when the URL is built.
 */
package com.m360.android.media.ui.viewer.dailymotion

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import com.m360.android.media.ui.viewer.ChromeClient

/**
 * Plays a Dailymotion video through the site's embedded player.
 */
class DailymotionVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    private var autoPlaying = false
    /**
     * Stays null when the view is created with a non-Activity context; in that case no chrome
     * client is installed, and handleBackPress always finishes the activity.
     */
    private val chromeClient = (context as? Activity)?.let(::ChromeClient)

    init {
        @SuppressLint("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Lets the autoplay parameter start playback without a tap.
        settings.mediaPlaybackRequiresUserGesture = false
        webViewClient = WebViewClient()
        chromeClient?.let { webChromeClient = it }
    }

    fun setAutoPlaying(autoPlaying: Boolean) {
        this.autoPlaying = autoPlaying
    }

    fun setVideoId(videoId: String) {
        // With autoPlaying true and id x9z, this loads EMBED_URL followed by x9z?autoplay=1; the
        // id is inserted without encoding.
        loadUrl("$EMBED_URL$videoId?autoplay=${if (autoPlaying) 1 else 0}")
    }

    /**
     * Back leaves full screen first; otherwise playback stops and the activity closes.
     */
    fun handleBackPress(activity: Activity) {
        if (chromeClient?.isShowingCustomView == true) {
            chromeClient.onHideCustomView()
        } else {
            // Replacing the page with a blank one is what stops the player before finish.
            loadUrl("about:blank")
            activity.finish()
        }
    }

    private companion object {
        const val EMBED_URL = "https://www.dailymotion.com/embed/video/"
    }
}
