/*
 * Hosts the SSO sign-in page in a WebView and renders presenter state onto it. newInstance stores
 * the page address in arguments. onViewCreated binds the views, configures the WebView, then calls
 * start, which immediately comes back as setUiModel. When page script calls the injected logIn
 * bridge, the token is passed to the presenter on the main thread. The login outcome then returns
 * as setUiModel or showError.
 */
package com.m360.android.login.ui.login.sso.view

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView

import androidx.core.os.bundleOf

import com.m360.android.login.R
import com.m360.android.login.ui.login.sso.SsoContract
import com.m360.android.login.ui.login.sso.model.SsoUiModel

import dagger.android.support.DaggerFragment

import javax.inject.Inject

class SsoFragment : DaggerFragment(), SsoContract.View {

    @Inject lateinit var presenter: SsoContract.Presenter
    @Inject lateinit var ssoWebViewClient: SsoWebViewClient

    private lateinit var emailView: TextView
    private lateinit var webView: WebView
    private lateinit var loadingView: View
    /**
     * This holds the last address loaded. setUiModel compares against it, so updates that keep the
     * same ssoUrl, such as toggling isLoading, don't reload the page.
     */
    private var webViewUrl = ""

    companion object {
        private const val KEY_SSO_URL = "ssoUrl"

        fun newInstance(ssoUrl: String): SsoFragment {
            val fragment = SsoFragment()
            fragment.arguments = bundleOf(KEY_SSO_URL to ssoUrl)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sso, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initHeaderView(view)
        initWebView(view)
        loadingView = view.findViewById(R.id.loading)
        // Both non-null assertions throw if the fragment wasn't created through newInstance. start
        // must come after the view lookups, because it calls setUiModel straight away and that
        // touches every lateinit view.
        presenter.start(ssoUrl = arguments!!.getString(KEY_SSO_URL)!!)
    }

    private fun initHeaderView(view: View) {
        emailView = view.findViewById(R.id.email)
        view.findViewById<View>(R.id.back).setOnClickListener { presenter.onBackButtonClick() }
    }

    private fun initWebView(view: View) {
        webView = view.findViewById(R.id.web_view)
        with(webView.settings) {
            javaScriptEnabled = true
            builtInZoomControls = true
            userAgentString = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.138 Mobile Safari/537.36"
        }

        webView.webViewClient = ssoWebViewClient
        // Page script reaches this object as the global "Android", so a page call to
        // Android.logIn(token) ends up in SSOJavascriptInterface.logIn.
        webView.addJavascriptInterface(SSOJavascriptInterface(), "Android")
    }

    override fun setUiModel(uiModel: SsoUiModel) {
        emailView.text = uiModel.mail

        // Example: start sets ssoUrl once; the later onTokenGot copies keep it, so only the first
        // update loads the page.
        if (webViewUrl != uiModel.ssoUrl) {
            webView.loadUrl(uiModel.ssoUrl)
            webViewUrl = uiModel.ssoUrl
        }

        // GONE rather than INVISIBLE lets the layout reclaim the space while idle.
        loadingView.visibility = if (uiModel.isLoading) View.VISIBLE else View.GONE
    }

    override fun showError() {
        AlertDialog.Builder(context)
                .setMessage(R.string.error_occurred)
                .setPositiveButton(android.R.string.ok) { _, _ -> }
                .show()
    }

    // Exposed to the SSO page as "Android"; the page passes the token back through logIn.
    inner class SSOJavascriptInterface {

        /**
         * Created during initWebView on the main thread, so this Handler posts to the main looper.
         */
        private val handler = Handler()

        @JavascriptInterface
        fun logIn(jwtToken: String) {
            // WebView calls JavascriptInterface methods off the UI thread, so this posts to the
            // main thread before the presenter updates views.
            handler.post {
                presenter.onTokenGot(jwtToken)
            }
        }
    }
}
