/*
 * Shows an HTML string, passed in through the launching intent, inside a WebView placed in a modal
 * bottom sheet, and finishes the activity once that sheet is hidden. Before loading, the presenter
 * adapts the HTML. Requests from the page to the configured media host are re-fetched with OkHttp
 * and the user's bearer token. JavaScript on the page calls back through
 * AndroidInterface.onMediaClick, which reaches the presenter, and the presenter's mediaNavigation
 * flow is collected into the MediaViewerNavigator.
 */
package com.m360.android.richtext

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import com.m360.android.design.compose.theme.LocalMaxElementWidth
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.navigation.MediaViewerNavigator
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.logFailure
import com.m360.mobile.util.network.UrlConfigProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class RichTextTableActivity : AppCompatActivity() {

    /**
     * Read through the extra delegate under EXTRA_HTML, so the activity expects to be started with
     * an intent built by createIntent.
     */
    private val html: String by extra(EXTRA_HTML)

    /**
     * startPresenter does nothing here; bindNavigation forwards every mediaNavigation emission to
     * navigator.navigate, so media clicks relayed by the WebView end up as navigation.
     */
    private val presenter: RichTextTablePresenter by presenterInViewModel(
        createPresenter = { scope -> get<RichTextTablePresenter> { parametersOf(scope) } },
        startPresenter = {},
        bindNavigation = { mediaNavigation.collect(navigator::navigate) },
    )

    /**
     * Receives this activity as a Koin parameter.
     */
    private val navigator: MediaViewerNavigator by inject { parametersOf(this) }
    private val accountRepository: AccountRepository by inject()
    private val urlConfigProvider: UrlConfigProvider by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                BottomSheet(
                    createWebView = ::createWebView,
                    onHidden = ::finish,
                )
            }
        }
    }

    /**
     * Called from the AndroidView factory, so each new composition of the sheet builds and loads a
     * fresh WebView.
     */
    private fun createWebView(context: Context): WebView = WebView(context).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        setBackgroundColor(android.graphics.Color.TRANSPARENT)
        webViewClient = createWebViewClient()
        // The name given here is the global the page's JavaScript must use, as in
        // AndroidInterface.onMediaClick(id).
        addJavascriptInterface(WebAppInterface(), "AndroidInterface")
        // A null base URL loads the page with no web origin, so its requests for resources still
        // pass through shouldInterceptRequest.
        loadDataWithBaseURL(null, presenter.adaptHtml(html = html), "text/html", "UTF-8", null)
    }

    private fun createWebViewClient(): WebViewClient = object : WebViewClient() {
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?,
        ): WebResourceResponse? {
            val url = request?.url?.toString()
            // Read again for each request, so a token that changes while the page is open is used
            // for later requests.
            val accessToken = accountRepository.authentication?.apiTokens?.accessToken
            val mediaAppUri = urlConfigProvider.urlConfig.mediaAppUrl.toUri()
            // Web resources on the app's media host are fetched with the user's access token when
            // one is available; others load as usual, without it
            return if (url != null && accessToken != null && url.startsWith("http") &&
                request?.url?.scheme == mediaAppUri.scheme && request?.url?.authority == mediaAppUri.authority
            ) {
                // The request is made again by hand here, and the WebView never sends the
                // original. If firstOrNull gives null, the WebView loads the resource itself
                // without the header.
                addAuthentication(
                    url = url,
                    token = accessToken,
                ).firstOrNull
            } else {
                // Returning null lets the WebView fetch the resource in its usual way.
                null
            }
        }
    }


    /**
     * Runs synchronously inside shouldInterceptRequest, which WebView calls off the main thread,
     * so the blocking execute call does not stall the UI.
     */
    private fun addAuthentication(url: String, token: String): Either<WebResourceResponse, Throwable> {
        val result: Either<WebResourceResponse, Throwable> = try {
            // A new client is built for each intercepted request.
            OkHttpClient()
                .newCall(
                    Request.Builder()
                        .url(url)
                        .addHeader("Authorization", "Bearer $token")
                        .build(),
                )
                .execute().let { response ->
                    Success(
                        WebResourceResponse(
                            null,
                            response.header("content-encoding", "utf-8"),
                            response.body?.byteStream(),
                        ),
                    )
                }
        } catch (e: Throwable) {
            // Any throwable raised while building, sending or reading the request ends up here and
            // is turned into a value instead of being thrown to the WebView.
            Failure(e)
        }
        // Failures are passed through logFailure before being returned to the caller.
        return result.logFailure()
    }

    /**
     * Declared inner so its method can reach the activity's presenter.
     */
    inner class WebAppInterface {
        /**
         * Only methods with this annotation can be called from page JavaScript. WebView calls them
         * on its own background thread, not on the main thread.
         */
        @JavascriptInterface
        fun onMediaClick(dataId: String) {
            presenter.onMediaClicked(mediaId = dataId)
        }
    }

    companion object {
        private const val EXTRA_HTML = "extra_html"

        /**
         * The only place in this code that puts EXTRA_HTML on an intent.
         */
        fun createIntent(
            context: Context,
            html: String,
        ) = Intent(context, RichTextTableActivity::class.java).apply {
            putExtra(EXTRA_HTML, html)
        }
    }
}

@Composable
internal fun BottomSheet(
    createWebView: (Context) -> WebView,
    onHidden: () -> Unit
) {
    // The sheet starts expanded, so it shows at once; only a later move to Hidden reports back to
    // the caller.
    val bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded)

    // Keyed on the state object, so the collector is restarted only when a new sheet state is
    // remembered.
    LaunchedEffect(bottomSheetState) {
        snapshotFlow { bottomSheetState.currentValue }
            .collect { state ->
                when (state) {
                    // Fires each time the current value settles on Hidden, for example after a
                    // swipe down or a tap outside.
                    ModalBottomSheetValue.Hidden -> onHidden()
                    ModalBottomSheetValue.Expanded,
                    ModalBottomSheetValue.HalfExpanded -> Unit
                }
            }
    }

    // The padding keeps the sheet below the status bar, and the width is capped at the theme's
    // maximum element width on wide screens.
    val bottomSheetModifier = Modifier
        .statusBarsPadding()
        .widthIn(max = LocalMaxElementWidth.current)

    val sheetShape =
        RoundedCornerShape(
            topStart = 12.dp,
            topEnd = 12.dp
        )

    // The main content is empty and the scrim is transparent, so only the sheet itself is visible.
    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                modifier = Modifier.fillMaxSize()
                    .background(M360Theme.colors.onBackgroundNight)
            ) {
                RichTextWebView(
                    createWebView = createWebView
                )
            }
        },
        modifier = bottomSheetModifier,
        sheetState = bottomSheetState,
        sheetShape = sheetShape,
        scrimColor = Color.Transparent
    ) {}
}

/**
 * Wraps the WebView factory so the sheet content stays a composable.
 */
@Composable
private fun RichTextWebView(
    createWebView: (Context) -> WebView
) {
    // The factory runs once per composition entry; later recompositions keep the same WebView and
    // do not call createWebView again.
    AndroidView(
        factory = { context ->
            createWebView(context)
        }
    )
}
