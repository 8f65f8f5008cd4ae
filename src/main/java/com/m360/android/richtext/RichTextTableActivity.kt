package com.m360.android.richtext

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.navigation.MediaViewerNavigator
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.logFailure
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class RichTextTableActivity : AppCompatActivity() {

    private val html: String by extra(EXTRA_HTML)

    private val presenter: RichTextTablePresenter by presenterInViewModel(
        createPresenter = { scope -> get<RichTextTablePresenter> { parametersOf(scope) } },
        bind = { mediaNavigation.collect(navigator::navigate) },
    )

    private val navigator: MediaViewerNavigator by inject { parametersOf(this) }
    private val accountRepository: AccountRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                BottomSheet(
                    createWebView = ::createWebView,
                    onBackPressed = ::finish,
                )
            }
        }
    }

    private fun createWebView(context: Context): WebView = WebView(context).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        setBackgroundColor(Color.TRANSPARENT)
        webViewClient = createWebViewClient()
        addJavascriptInterface(WebAppInterface(), "AndroidInterface")
        loadDataWithBaseURL(null, presenter.adaptHtml(html = html), "text/html", "UTF-8", null)
    }

    private fun createWebViewClient(): WebViewClient = object : WebViewClient() {
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?,
        ): WebResourceResponse? {
            val url = request?.url?.toString()
            val accessToken = accountRepository.authentication?.apiTokens?.accessToken
            // Web resources are fetched with the user's access token when one is available
            return if (url != null && accessToken != null && url.startsWith("http")) {
                addAuthentication(
                    url = url,
                    token = accessToken,
                ).firstOrNull
            } else {
                null
            }
        }
    }


    private fun addAuthentication(url: String, token: String): Either<WebResourceResponse, Throwable> {
        val result: Either<WebResourceResponse, Throwable> = try {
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
            Failure(e)
        }
        return result.logFailure()
    }

    inner class WebAppInterface {
        @JavascriptInterface
        fun onMediaClick(dataId: String) {
            presenter.onMediaClicked(dataId = dataId)
        }
    }

    companion object {
        private const val EXTRA_HTML = "extra_html"

        fun createIntent(
            context: Context,
            html: String,
        ) = Intent(context, RichTextTableActivity::class.java).apply {
            putExtra(EXTRA_HTML, html)
        }
    }
}
