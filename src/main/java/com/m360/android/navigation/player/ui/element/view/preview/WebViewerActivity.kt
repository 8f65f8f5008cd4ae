/*
 * Shows a web page in a WebView, with a progress spinner until a page finishes loading and a back
 * button that closes the screen. Callers build the launch intent with newIntent, which stores the
 * URL. onCreate binds the views, configures the WebView and then loads that URL. If an attempt
 * chronometer is running, it observes this activity's lifecycle.
 */
package com.m360.android.navigation.player.ui.element.view.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.R
import com.m360.android.core.attempt.core.interactor.AttemptChronometer

class WebViewerActivity : AppCompatActivity() {

  /**
   * Read lazily, on first use in onCreate. It throws IllegalStateException when the intent lacks
   * the URL extra, so the activity must be started through newIntent.
   */
  private val intentUrl by lazy(LazyThreadSafetyMode.NONE) {
    if (!intent.hasExtra(ARG_URL)) {
      error("Extra $ARG_URL is required")
    }
    intent.getStringExtra(ARG_URL) as String
  }

  private lateinit var progressWheel: ProgressBar
  private lateinit var back: ImageView
  private lateinit var webView: WebView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_web_viewer)
    AttemptChronometer.currentAttemptChronometer?.let { chronometer ->
      lifecycle.addObserver(chronometer)
    }
    initViews()
    // This must run before loadUrl so the client that hides the spinner is attached before the
    // page loads.
    setupWebView()
    webView.loadUrl(intentUrl)
  }

  private fun initViews() {
    webView = findViewById(R.id.web_view)
    progressWheel = findViewById(R.id.progress_wheel)
    back = findViewById(R.id.back)
    back.setOnClickListener {
      finish()
    }
    progressWheel.visibility = View.VISIBLE
  }

  private fun setupWebView() {
    webView.webViewClient = object : WebViewClient() {
      override fun onPageFinished(view: WebView, url: String) {
        // This runs on every finished page, not only the first, so the spinner stays hidden for
        // later navigations.
        progressWheel.visibility = View.GONE
      }
    }

    webView.settings.apply {
      javaScriptEnabled = true
      domStorageEnabled = true
      useWideViewPort = true
      loadWithOverviewMode = true
      setSupportZoom(true)
      builtInZoomControls = true
      displayZoomControls = false
    }

    webView.setInitialScale(1)
  }

  companion object {
    private const val ARG_URL = "arg_url"

    fun newIntent(c: Context, url: String): Intent {
      return Intent(c, WebViewerActivity::class.java).apply {
        putExtra(ARG_URL, url)
      }
    }
  }
}
