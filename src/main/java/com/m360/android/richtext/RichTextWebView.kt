/*
 * Renders a RichText's HTML inside a transparent, JavaScript-enabled web view by putting it into a
 * light or dark asset template, and reloads whenever the rich text or dark mode changes. Requests
 * to the same origin as the rich text's base URL are fetched again with a bearer token. Page load
 * start and finish are reported through loadingListener. After each load, a script calls back
 * onHeightMeasured so that the content height reaches onMeasureListener in pixels. Link clicks and
 * media openings from the page go to onClickListener together with the parent, so the view must
 * sit directly inside a RichTextView.
 */
package com.m360.android.richtext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.postDelayed
import com.m360.android.design.NestedScrollWebView
import com.m360.android.util.AssetsUtils
import com.m360.mobile.richtext.RichText
import com.m360.mobile.util.Either
import com.m360.mobile.util.logFailure
import okhttp3.OkHttpClient
import okhttp3.Request

class RichTextWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollWebView(
    context,
    attrs,
    defStyleAttr
) {

    var onMeasureListener: ((height: Float) -> Unit)? = null
    var onClickListener: RichTextView.OnClickListener? = null
    var loadingListener: ((Boolean) -> Unit)? = null
    /**
     * Every assignment reloads the page, even of the same value; null loads the template with
     * empty content and an empty base URL.
     */
    var richText: RichText? = null
        set(value) {
            field = value
            loadContent()
        }
    var isDarkMode = false
        set(value) {
            field = value
            loadContent()
        }
    /**
     * When false, the touch listener consumes every ACTION_MOVE so the page cannot be dragged,
     * while other touch events still reach the page; when true, the listener is removed and nested
     * scrolling is enabled.
     */
    var isScrollable: Boolean = false
        set(value) {
            field = value
            setOnTouchListener(
                if (value) null else { _, motionEvent ->
                    motionEvent.action == MotionEvent.ACTION_MOVE
                }
            )
            isScrollContainer = value
            isNestedScrollingEnabled = value
        }

    /**
     * Read once on first use; the non-null assertion throws if the asset cannot be read.
     */
    private val lightModeTemplate: String by lazy {
        AssetsUtils.loadStringFromAsset(context, "rich_text.html")!!
    }
    private val darkModeTemplate: String by lazy {
        DarkModeTransformer.transformTemplate(lightModeTemplate)
    }

    init {
        setupWebView()
        setupWebViewClient()
        // Disable scrolling by default
        isScrollable = false
    }

    /**
     * Compares content width with the view width plus the parent's right padding, e.g. range 900,
     * width 800, padding 50 gives true; the parent must be a ViewGroup.
     */
    fun isHorizontalScrollNeeded(): Boolean =
        computeHorizontalScrollRange() > width + (parent as ViewGroup).paddingRight

    // Setup

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        setBackgroundColor(Color.TRANSPARENT)

        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)

        // Both names expose this view's @JavascriptInterface methods to page scripts;
        // onPageFinished calls onHeightMeasured through the AndroidWebView name.
        addJavascriptInterface(this, "Android")
        addJavascriptInterface(this, "AndroidWebView")
        settings.allowFileAccess = true
    }

    private fun setupWebViewClient() {
        webViewClient = object : WebViewClient() {

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                val uri = request?.url
                val url = uri?.toString()
                val token = richText?.token
                // Only http requests with a token whose scheme, host and port match the base URL
                // are fetched here; returning null leaves every other request to the WebView.
                return if (uri != null && url != null && token != null && url.startWithHttp() && uri.hasSameOriginAs(richText?.baseUrl)) {
                    url.addAuthentication(token).firstOrNull
                } else {
                    null
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // A null URL counts as both javascript and blank, so only real page URLs report
                // loading as true.
                val isJavascript = url?.startsWith("javascript:") ?: true
                val isEmpty = url?.startsWith("about:blank") ?: true
                if (!isJavascript && !isEmpty) {
                    loadingListener?.invoke(true)
                }
            }

            override fun onPageFinished(view: WebView, url: String?) {
                loadingListener?.invoke(false)

                // Force reported height to use the resulting height
                view.loadUrl("javascript:AndroidWebView.onHeightMeasured(document.body.offsetHeight)")

                // Delayed refresh to work around a visibility bug
                postDelayed(DELAY_TO_FIX_VISIBILITY_BUG) {
                    invalidate()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                super.shouldOverrideUrlLoading(view, request)
                // Returning true stops the WebView from navigating; with no listener, false lets
                // it follow the link itself.
                return onClickListener?.onLinkClick(richTextView, request.url.toString()) ?: false
            }

            private fun String.addAuthentication(token: String): Either<WebResourceResponse, Throwable> = Either.catching {
                val response = OkHttpClient().newCall(
                    Request.Builder()
                        .url(this)
                        .addHeader("Authorization", "Bearer $token")
                        .build()
                ).execute()

                // The MIME type is left null, the encoding comes from the content-encoding header
                // with utf-8 as the default, and the body stream is passed on for the WebView to
                // read.
                WebResourceResponse(null, response.header("content-encoding", "utf-8"), response.body?.byteStream())
            }.logFailure()

            private fun String.startWithHttp() = startsWith("http")

            private fun Uri.hasSameOriginAs(baseUrl: String?): Boolean {
                val base = baseUrl?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) } ?: return false
                val requestHost = host ?: return false
                return scheme.equals(base.scheme, ignoreCase = true) &&
                    requestHost.equals(base.host, ignoreCase = true) &&
                    port == base.port
            }
        }
    }

    // Content

    private fun loadContent() {
        val template = if (isDarkMode) darkModeTemplate else lightModeTemplate
        val html = richText?.html ?: ""
        // The base URL passed below lets relative links and resources in the injected HTML resolve
        // against it.
        val content = template.replace("[rich_text]", html)

        // Blank content is hidden from accessibility services so that an empty view is not
        // announced.
        importantForAccessibility = if (html.isBlank()) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES
        loadDataWithBaseURL(richText?.baseUrl ?: "", content, "text/html", "utf-8", "")
    }

    // JavascriptInterface

    /**
     * Called from a background thread, so it switches to the UI thread before notifying the listener.
     */
    @JavascriptInterface
    fun onHeightMeasured(heightInDpString: String) {
        post {
            // Example: "120" at a density of 2.0 gives 240 pixels; a non-numeric string makes
            // toFloat throw inside the posted block.
            val dp = heightInDpString.toFloat()
            val pixel = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                resources.displayMetrics
            )

            onMeasureListener?.invoke(pixel)
        }
    }

    /**
     * Open media, either by its id or by its url. The id is used when present, otherwise the url.
     */
    @JavascriptInterface
    fun openMedia(id: String?, url: String?) {
        // Posted to the UI thread; if both arguments are null, no listener is called.
        post {
            if (id != null) {
                onClickListener?.onMediaWithIdClick(richTextView, id)
            } else if (url != null) {
                onClickListener?.onMediaWithUrlClick(richTextView, url)
            }
        }
    }

    // Convenience

    private val richTextView: RichTextView
        get() = parent as RichTextView

    companion object {

        /**
         * Milliseconds between page finish and the extra invalidate.
         */
        private const val DELAY_TO_FIX_VISIBILITY_BUG = 10L
    }
}
