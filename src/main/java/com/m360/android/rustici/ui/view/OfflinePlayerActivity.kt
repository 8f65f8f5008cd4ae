/*
 * Hosts a WebView that plays content offline. A presenter kept in a view model emits URLs, and the
 * web view loads them. When a page whose URL ends in offline-results.html finishes loading, the
 * configuration and runtime values stored in that page's localStorage are handed to the presenter,
 * and the activity closes. onCreate sets up the web view before starting the presenter, so the
 * first emitted URL loads with JavaScript, DOM storage and file access already enabled.
 */
package com.m360.android.rustici.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.rustici.databinding.FragmentCourseElementBinding
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.rustici.ui.OfflinePlayerPresenter
import kotlinx.serialization.json.Json
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class OfflinePlayerActivity : AppCompatActivity() {
    // Presenter kept in a view model: created through Koin, started once, and its ui model drives the web view
    private val presenter: OfflinePlayerPresenter by presenterInViewModel(
        { scope -> get<OfflinePlayerPresenter> { parametersOf(scope) } },
        { start() },
        { uiModel.collect(::setUiModel) },
        bindNavigation = {},
    )

    /**
     * The binding is inflated on first access, which is the setContentView call in onCreate. Every
     * later use shares that same instance.
     */
    private val binding by lazy { FragmentCourseElementBinding.inflate(layoutInflater) }

    companion object {
        /**
         * The intent carries no extras, so what gets loaded comes only from the presenter's ui
         * model.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, OfflinePlayerActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initWebView()
        presenter.start()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.webView.apply {
            // Remote WebView debugging is turned on only when the app's debuggable flag is set.
            WebView.setWebContentsDebuggingEnabled(context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            setupSettings()
            setupCookies()
            setWebViewClient()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun WebView.setupSettings(): WebSettings {
        val settings: WebSettings = this.settings
        settings.apply {
            javaScriptEnabled = true
            databaseEnabled = true
            cacheMode = android.webkit.WebSettings.LOAD_DEFAULT
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            textZoom = 100
            blockNetworkImage = false
            loadsImagesAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            mediaPlaybackRequiresUserGesture = false
            domStorageEnabled = true
            setSupportMultipleWindows(true)
            loadWithOverviewMode = true
            setGeolocationEnabled(true)
            allowContentAccess = true
            allowFileAccess = true
            // File URLs may read other file URLs, but they may not make requests to any other
            // origin.
            allowUniversalAccessFromFileURLs = false
            allowFileAccessFromFileURLs = true
        }
        return settings
    }

    private fun WebView.setupCookies() {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    }

    private fun WebView.setWebViewClient() {
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning false lets the WebView load every URL itself rather than hand it to
                // another app.
                return false
            }

            override fun onPageFinished(view: WebView, weburl: String) {
                if (!weburl.endsWith("offline-results.html")) {
                    return
                }

                // evaluateJavascript delivers each result JSON-encoded, so a stored string arrives
                // quoted and is decoded back to a plain string. The second read is nested inside
                // the first callback so that both values are available together.
                view.evaluateJavascript("window.localStorage.configurationJs") { configurationStr ->
                    view.evaluateJavascript("window.localStorage.runtimeXml") { runtimeStr ->
                        val configuration = Json.decodeFromString<String>(configurationStr)
                        val trackingStr = Json.decodeFromString<String>(runtimeStr)

                        presenter.update(configuration, trackingStr)

                        // The activity closes only after the presenter has received both values.
                        finish()
                    }
                }
            }
        }
    }

    private fun setUiModel(uiModel: String?) {
        // A null or blank model is ignored, so nothing loads until the presenter emits a real URL.
        if (uiModel.isNullOrBlank()) return
        binding.webView.loadUrl(uiModel)
    }
}
