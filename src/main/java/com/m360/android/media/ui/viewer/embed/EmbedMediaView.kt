/*
 * A ConstraintLayout that shows an embed snippet in a WebView through an HTML asset template. When
 * the page starts a PDF download, it fetches the file with DownloadManager and then shows a media
 * preview that opens the PDF viewer. loadFrame fills the WebView, and onUnfocus and onFocus blank
 * the page and reload it. The download listener set in init sends PDFs to handleEmbeddedPdf once a
 * broadcast receiver sees the matching completion. The isMediaToPreview flag, once set by a PDF
 * download, stops onPageFinished from showing the WebView and fallback button again.
 */
package com.m360.android.media.ui.viewer.embed

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.m360.android.media.ui.R
import com.m360.android.media.ui.databinding.EmbedMediaViewBinding
import com.m360.android.media.ui.viewer.WebViewerActivity
import com.m360.android.media.ui.viewer.pdf.PdfViewerActivity
import com.m360.android.util.loadAssetAsString
import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.mobile.media.preview.MediaPreviewView
import java.io.File

class EmbedMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val BLANK_PAGE = "about:blank"
    }

    private val binding = EmbedMediaViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Last snippet passed to loadFrame; used to skip identical reloads, to restore the page in
     * onFocus and to choose desktop mode.
     */
    private var iframe: String? = null
    /**
     * Set true on the first mapped download and never reset here.
     */
    private var isMediaToPreview: Boolean = false
    var mediaPreview: MediaPreview? = null
    var onShareMedia : (() -> Unit)? = null

    init {
        initWebView()
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
        // The lambda reads onShareMedia when it runs, so a callback assigned after construction is
        // still used.
        handleEmbeddedFiles { onShareMedia?.invoke() }
    }

    private fun initWebView() {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Lets http subresources load inside the page, whose base URL is https.
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            textZoom = 100
        }

        // The fallback button is shown only on non-tablet layouts.
        val isTablet = resources.getBoolean(R.bool.isTablet)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(localWebView: WebView, url: String) {
                // After a PDF download has begun, later page loads, such as the blank page from
                // onUnfocus, leave the progress and preview state alone.
                if (!isMediaToPreview) {
                    binding.progressView.visibility = View.GONE
                    binding.webView.visibility = View.VISIBLE
                    binding.fallbackButton.visibility = if (!isTablet) View.VISIBLE else View.GONE
                }
            }
        }
        binding.webView.setInitialScale(1)
    }

    private fun handleEmbeddedFiles(onShare: () -> Unit) {
        binding.webView.setDownloadListener { url, _, _, mimeType, _ ->
            val mappings: Map<String, Pair<(Uri, () -> Unit) -> Unit, String>> =
                mapOf("application/pdf" to (::handleEmbeddedPdf to "embed.pdf"))

            // Only application/pdf is mapped; any other downloadable MIME type shows the
            // not-viewable error instead.
            if (mimeType in mappings.keys) {
                isMediaToPreview = true
                val (handler, defaultName) = mappings.getValue(mimeType)
                // The handler gets both the downloaded file URI and the share callback, so
                // handleEmbeddedPdf can wire both preview actions.
                downloadThenHandleFile(url, defaultName) { uri -> handler(uri, onShare) }

                binding.progressView.visibility = View.VISIBLE
                binding.webView.visibility = View.GONE
                binding.fallbackButton.visibility = View.GONE
            } else {
                binding.embedMediaErrorView.text = context.getText(R.string.error_media_not_viewable)
                binding.embedMediaErrorView.visibility = View.VISIBLE
                binding.progressView.visibility = View.GONE
            }
        }
    }

    private fun downloadThenHandleFile(
        url: String,
        defaultName: String,
        callback: (Uri) -> Unit
    ) {
        val fileName = url.split("/").lastOrNull() ?: defaultName
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri).apply {
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            setDestinationUri(Uri.fromFile(File(context.externalCacheDir, fileName)))
        }
        val downloadManager = ContextCompat.getSystemService(context, DownloadManager::class.java)
        // If the service is unavailable, nothing is enqueued and the progress view stays visible.
        downloadManager?.let { manager ->
            val requestId = manager.enqueue(request)
            registerDownloadHandler(context, manager, requestId, callback)
        }
    }

    private fun registerDownloadHandler(
        receiverContext: Context,
        downloadManager: DownloadManager,
        requestId: Long,
        callback: (Uri) -> Unit
    ) {
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)

        val downloadCompleteReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only react to the download enqueued by this request
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != requestId) return
                // Unregistering on the first matching broadcast makes the receiver fire once per
                // download.
                receiverContext.unregisterReceiver(this)
                // DownloadManager returns null for a download that did not succeed, which leads to
                // the error branch.
                val downloadedUri = downloadManager.getUriForDownloadedFile(requestId)
                if (downloadedUri != null) {
                    callback(downloadedUri)
                } else {
                    binding.embedMediaErrorView.text = context.getText(R.string.error_media_not_viewable)
                    binding.embedMediaErrorView.visibility = View.VISIBLE
                    binding.progressView.visibility = View.GONE
                }
            }
        }

        // From API 33 a receiver export flag is required; exported lets the system DownloadManager
        // broadcast reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            receiverContext.registerReceiver(downloadCompleteReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            receiverContext.registerReceiver(downloadCompleteReceiver, filter)
        }
    }

    /**
     * Hides the spinner, binds mediaPreview if set, and makes a tap open the downloaded URI in
     * PdfViewerActivity while share calls onShare.
     */
    internal fun handleEmbeddedPdf(uri: Uri, onShare: () -> Unit) {
        binding.progressView.visibility = View.GONE
        mediaPreview?.let { preview ->
            binding.mediaView.setMediaPreview(preview)
        }
        binding.mediaView.visibility = View.VISIBLE
        binding.mediaView.listener = (object : MediaPreviewView.Listener {
            override fun onMediaSelection() { showPdfExternally(context, uri) }
            override fun onShareMedia() { onShare() }
        })
    }

    private fun showPdfExternally(context: Context, uri: Uri) {
        // The share button is hidden in the viewer when no preview is set.
        context.startActivity(PdfViewerActivity.Factory.createIntent(context, uri, mediaPreview?.showsShareMediaButton ?: false))
    }

    fun loadFrame(iframe: String) {
        // Identical snippets are not reloaded; onFocus clears the field first to force a reload.
        if (this.iframe == iframe) {
            return
        }

        this.iframe = iframe
        enableDesktopModeIfNeeded()

        // The template must contain the %IFRAME% placeholder, and a missing asset throws here.
        val template = context.loadAssetAsString("EmbedMediaTemplate.html")!!
        val html = template.replace("%IFRAME%", iframe)

        // Loading with an https base URL gives the generated page that origin rather than an
        // opaque one.
        binding.webView.loadDataWithBaseURL("https://app.courses.example", html,"text/html", "utf-8", "")

        // The listener is replaced on each new snippet, so it always uses the current one.
        binding.fallbackButton.setOnClickListener {
            val normalizedUrl = extractNormalizedUrl(iframe)
            context.startActivity(WebViewerActivity.newIntent(context, normalizedUrl))
        }
    }

    fun onUnfocus() {
        // Replaces the page so the embed stops, while iframe is kept for onFocus.
        binding.webView.loadUrl(BLANK_PAGE)
    }

    fun onFocus() {
        // Does nothing if no snippet was ever loaded.
        this.iframe?.let {
            this.iframe = null
            loadFrame(it)
        }
    }

    /**
     * Plain substring match of the snippet against the listed hosts.
     */
    private val shouldEnableDesktopMode: Boolean
        get() {
            iframe?.let { iframe ->
                listOf("prezi.com", "lvmh.myhbp.org").forEach({
                    if (iframe.contains(it)) return true
                })
            }
            return false
        }

    private fun enableDesktopModeIfNeeded() {
        if (shouldEnableDesktopMode) {
            // Once set, this user agent remains for later snippets in this WebView.
            binding.webView.settings.userAgentString =
                "Mozilla/5.0 (Linux) AppleWebKit/537.36(KHTML, like Gecko) Version/4.0 Chrome/76.0.3809.132  Safari/537.36"
        }
    }

    private fun extractNormalizedUrl(iframe: String): String {
        val split = iframe.split(Regex("src=\"")).dropLastWhile { it.isEmpty() }.toTypedArray()
        val url = if (split.size >= 2) {
            val url = split[1].split(Regex("\"")).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            "http:$url"
        } else {
            ""
        }

        return if (url.contains("http:http://")) {
            url.replace("http:http://", "http://")
        } else {
            url.replace("http:https://", "https://")
        }
    }

}
