/*
 * Shows one URL, taken from an intent extra, in a WebView with a progress spinner that hides once
 * a page finishes loading. newIntent builds the launching intent. onCreate registers the shared
 * media lifecycle observer if one exists, binds the views, configures the WebView and then loads
 * the URL with a fixed Referer header. initViews must run before setupWebView, because the
 * page-finished callback uses the progressWheel field that initViews sets.
 */
package com.m360.android.media.ui.viewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.m360.android.media.ui.R
import com.m360.mobile.media.MediaViewerLifecycleListener

class WebViewerActivity : AppCompatActivity() {

    companion object {
        private const val ARG_URL = "arg_url"

        fun newIntent(c: Context, url: String) =
            Intent(c, WebViewerActivity::class.java).apply {
                putExtra(ARG_URL, url)
            }
    }

    /**
     * Evaluated on first use in onCreate. A missing extra throws IllegalStateException, and an
     * extra that is present but null fails on the non-null assertion.
     */
    private val intentUrl by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(ARG_URL)) { "Extra $ARG_URL is required" }
        intent.getStringExtra(ARG_URL)!!
    }

    /**
     * Sent only with the initial loadUrl request.
     */
    private val headers = mapOf("Referer" to "https://app.elearn.example")

    private lateinit var webView: WebView
    private lateinit var progressWheel: ProgressBar
    private lateinit var back: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_viewer)
        (MediaViewerLifecycleListener.instance)?.let {
            lifecycle.addObserver(it)
        }
        initViews()
        setupWebView()
        // Runs after setupWebView, so the client that hides the spinner is in place before loading
        // starts.
        webView.loadUrl(intentUrl, headers)
    }

    private fun initViews() {
        webView = findViewById(R.id.web_view)
        progressWheel = findViewById(R.id.progress_wheel)
        back = findViewById(R.id.back)
        // Back simply finishes the activity, with no WebView history navigation.
        back.setOnClickListener { finish() }
        progressWheel.visibility = View.VISIBLE
    }

    private fun setupWebView() {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                progressWheel.visibility = View.GONE
            }
        }
        webView.webChromeClient = ChromeClient(this)
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Lets page media start playing without a user tap.
            mediaPlaybackRequiresUserGesture = false
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
            builtInZoomControls = true
            displayZoomControls = false
            textZoom = 100
        }
        // Together with useWideViewPort and loadWithOverviewMode, a 1 percent initial scale opens
        // the page zoomed out to fit the screen width.
        webView.setInitialScale(1)
    }
}
