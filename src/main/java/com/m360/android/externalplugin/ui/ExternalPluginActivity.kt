/*
 * Hosts an external plugin web page in a WebView and lets it call native services and send control
 * messages back. onCreate sets up the close button and the WebView, then loads the page URL from
 * the intent extras. Two bridge interfaces share the injected repository and the activity's
 * lifecycle scope, and are exposed to the page as parent.pluginAPI each time a page from the same
 * origin starts loading. Strings the page posts, through a web message listener or a JavaScript
 * interface fallback, reach handleMessage, which finishes the activity or navigates back to the
 * path when a path id was given.
 */
package com.m360.android.externalplugin.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.m360.android.externalplugin.databinding.ActivityExternalPluginBinding
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.externalplugin.core.ExternalPluginRepository
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.util.network.UrlConfigProvider
import com.m360.android.util.extra
import de.dradedex.android.bridge.Bridge
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

internal class ExternalPluginActivity : AppCompatActivity() {

    private val xPluginHeader = "X-Plugin"
    private val pageUrl: String by extra(EXTRA_PAGE_URL)
    private val pathId: String? by extra(EXTRA_PATH_ID)
    private val binding by lazy { ActivityExternalPluginBinding.inflate(layoutInflater) }

    /**
     * The header name paired with the page URL is passed as a Koin parameter, so the repository is
     * resolved on first access, after the intent extras exist.
     */
    private val repository: ExternalPluginRepository by inject { parametersOf(xPluginHeader to pageUrl) }
    private val accountRepository: AccountRepository by inject()
    private val urlConfigProvider: UrlConfigProvider by inject()
    private val pathNavigator: PathNavigator by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initCloseButton()
        initWebView()
        // Loading comes after initWebView so the client, bridge interfaces and message listener
        // are in place before the first page starts.
        binding.webView.loadUrl(pageUrl)
    }

    private fun initCloseButton() {
        binding.closeButton.apply {
            // The click listener is set only when a path id exists; otherwise the button is hidden
            // below and never needs one.
            pathId?.let { pathId ->
                setOnClickListener { pathNavigator.navigate(PathNavigation.BackToPath(pathId)) }
            }
            visibility = if (this@ExternalPluginActivity.pathId == null) View.GONE else View.VISIBLE
        }
    }

    private fun initWebView() {
        binding.webView.apply {
            settings.apply {
                setJavaScriptEnabled(true)
                domStorageEnabled = true
                allowFileAccess = false
                databaseEnabled = true
                loadWithOverviewMode = true
                mediaPlaybackRequiresUserGesture = false
            }

            setupBridgeAndClient(this)
            setupMessageListening(this)
            setupCookies(this)

            // Passing true also clears disk-cached files, so the page is fetched fresh on each
            // launch.
            clearCache(true)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupCookies(webView: WebView) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(webView, true)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupBridgeAndClient(webView: WebView) {
        val bridge = Bridge(applicationContext, webView)
        bridge.addJSInterface(
            BackendServicesPluginInterface(
                repository = repository,
                urlConfigProvider = urlConfigProvider,
                scope = lifecycleScope,
            )
        )
        bridge.addJSInterface(
            DataServicesPluginInterface(
                repository = repository,
                accountRepository = accountRepository,
                scope = lifecycleScope,
            )
        )

        webView.apply {
            webViewClient = object : WebViewClient() {

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    if (view == null || pageOrigin(url) != pageOrigin(pageUrl)) return
                    view.let {
                        bridge.init()
                        // In a top-level page, parent refers to the window itself, so the page
                        // reads the interfaces from parent.pluginAPI.
                        webView.evaluateJavascript(
                            """
                            parent.pluginAPI={};
                            parent.pluginAPI.backendServices=Bridge.interfaces.backendServicesPluginInterface;
                            parent.pluginAPI.dataServices=Bridge.interfaces.dataServicesPluginInterface;
                            """.trimIndent(),
                            null
                        )
                    }
                }
            }
            webChromeClient = LoggerChromeClient(this@ExternalPluginActivity, "ExternalPluginActivity")
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun setupMessageListening(webView: WebView) {
        val listener = WebViewCompat.WebMessageListener { _, message, _, _, _ ->
            handleMessage(message.data)
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            // Messages are accepted only from the page's own origin; if pageUrl yields no origin,
            // the rule falls back to "*", matching every origin.
            WebViewCompat.addWebMessageListener(webView, "parent", setOf(pageOrigin(pageUrl) ?: "*"), listener)
        } else {
            // Fallback for WebViews without web message listener support
            webView.addJavascriptInterface(object {

                // Both branches expose an object named parent, so the page posts its strings the
                // same way whichever path is taken.
                @JavascriptInterface
                fun postMessage(message: String) = handleMessage(message)
            }, "parent")
        }
    }

    private fun pageOrigin(url: String?): String? {
        val uri = Uri.parse(url ?: return null)
        val scheme = uri.scheme?.lowercase() ?: return null
        val host = uri.host?.lowercase() ?: return null
        return if (uri.port == -1) "$scheme://$host" else "$scheme://$host:${uri.port}"
    }

    /**
     * Null and unknown strings are ignored; both enrollment messages navigate back the same way,
     * and without a path id they do nothing and the activity stays open.
     */
    private fun handleMessage(data: String?) = when (data) {
        "plugin:close" -> finish()
        "plugin:enrollment-exited" -> {
            pathId?.let { pathNavigator.navigate(PathNavigation.BackToPath(it)) }
        }

        "plugin:enrollment-completed" -> {
            pathId?.let { pathNavigator.navigate(PathNavigation.BackToPath(it)) }
        }

        else -> Unit
    }

    companion object {

        private const val EXTRA_PAGE_URL = "pageUrl"
        private const val EXTRA_PATH_ID = "pathId"

        /**
         * Leaving pathId null hides the close button and makes the enrollment messages no-ops.
         */
        fun createIntent(context: Context, pageUrl: String, pathId: String? = null) =
            Intent(context, ExternalPluginActivity::class.java)
                .putExtra(EXTRA_PAGE_URL, pageUrl)
                .putExtra(EXTRA_PATH_ID, pathId)
    }
}
