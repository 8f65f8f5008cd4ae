/*
 * Shows an embed snippet in a WebView and turns PDF downloads from that page into a tappable
 * preview. loadUrl takes the src out of the snippet, adds a Referer header and, for one host, a
 * desktop user agent, then loads the page. A progress view covers the page until onPageFinished
 * reveals the WebView. When the page starts a download of a handled MIME type, DownloadManager
 * saves the file to the external cache, and a broadcast receiver passes its URI to
 * handleEmbeddedPdf. handleEmbeddedPdf shows the preview, which opens the PDF viewer when tapped.
 * Any other MIME type, or a failed download, shows the error text instead. isMediaToPreview, once
 * set by a download, stops later page loads from bringing the WebView back.
 */
package com.m360.android.player.courseelements.ui.media.view

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.android.media.ui.viewer.pdf.PdfViewerActivity
import com.m360.android.player.R
import com.m360.android.player.databinding.EmbedMediaViewBinding
import java.io.File

class EmbedMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set when a handled download starts and never cleared here, so later onPageFinished calls
     * leave the progress view or preview on screen.
     */
    @VisibleForTesting
    internal var isMediaToPreview: Boolean = false

    /**
     * Read only when a PDF download finishes; if it is still null then, the media view is shown
     * and clickable but not filled.
     */
    var mediaPreview: MediaPreview? = null

    private val binding = EmbedMediaViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        initWebView()
        // Lets the WebView accept cookies set by frames from hosts other than the top-level page.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        handleEmbeddedFiles()
    }

    private fun initWebView() {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true

            // Allows http resources inside https pages.
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)

            builtInZoomControls = true
            displayZoomControls = false
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(localWebView: WebView, url: String) {
                if (!isMediaToPreview) {
                    binding.progressView.visibility = GONE
                    binding.webView.visibility = View.VISIBLE
                }
            }
        }
        // A scale of 1 together with wide viewport and overview mode makes pages open zoomed out
        // to fit their width.
        binding.webView.setInitialScale(1)
    }

    private fun handleEmbeddedFiles() {
        // Only the URL and MIME type are used; the map pairs each handled type with its handler
        // and fallback file name, and only "application/pdf" is listed.
        binding.webView.setDownloadListener { url, _, _, mimeType, _ ->
            val handledContentDownload = mapOf(
                "application/pdf" to (::handleEmbeddedPdf to "embed.pdf")
            )

            if (handledContentDownload.keys.contains(mimeType)) {
                isMediaToPreview = true

                val (openFunc, downloadFileName) = handledContentDownload.getValue(mimeType)
                downloadThenHandleFile(
                    requestUrl = url,
                    defaultFileName = downloadFileName
                ) { fileUri ->
                    openFunc(fileUri)
                }
                // Views switch as soon as the download is queued; the result arrives later through
                // the receiver.
                binding.progressView.visibility = View.VISIBLE
                binding.webView.visibility = View.GONE
            } else {
                binding.embedMediaErrorView.text = context.getText(R.string.error_media_not_viewable)
                binding.embedMediaErrorView.visibility = View.VISIBLE
                binding.progressView.visibility = View.GONE
            }
        }
    }

    @VisibleForTesting
    internal fun downloadThenHandleFile(requestUrl: String, defaultFileName: String, callback: (Uri) -> Unit) {
        // The last path segment becomes the file name, e.g. ".../docs/a.pdf" gives "a.pdf".
        val fileName = requestUrl.split("/").lastOrNull() ?: defaultFileName
        val request = Uri.parse(requestUrl)
        val dmRequest = DownloadManager.Request(request).apply {
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            setDestinationUri(Uri.fromFile(File(context.externalCacheDir, fileName)))
        }
        val dm = ContextCompat.getSystemService(context, DownloadManager::class.java)

        // If no DownloadManager service is available, nothing is queued and the progress view
        // stays visible.
        dm?.let {
            val requestId = it.enqueue(dmRequest)
            context.registerDownloadHandler(downloadManager = dm, requestId = requestId, callback = callback)
        }
    }

    /**
     * The receiver listens for download-complete broadcasts and reacts to the first one it gets.
     */
    private fun Context.registerDownloadHandler(downloadManager: DownloadManager, requestId: Long, callback: (Uri) -> Unit) {
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)

        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Returns null unless this request has finished successfully; the error then
                // replaces the progress view.
                val fileUri = downloadManager.getUriForDownloadedFile(requestId)
                if (fileUri != null) {
                    callback(fileUri)
                } else {
                    binding.embedMediaErrorView.setText(R.string.error_media_not_viewable)
                    binding.embedMediaErrorView.visibility = View.VISIBLE
                    binding.progressView.visibility = View.GONE
                }
                // Unregistering inside onReceive makes the receiver run at most once.
                this@registerDownloadHandler.unregisterReceiver(this)
            }
        }, intentFilter)
    }

    @VisibleForTesting
    internal fun handleEmbeddedPdf(fileUri: Uri) {
        binding.progressView.visibility = GONE
        mediaPreview?.let { binding.mediaView.setMediaPreview(it) }
        binding.mediaView.visibility = View.VISIBLE
        // Tapping the preview opens the downloaded file URI in PdfViewerActivity.
        binding.mediaView.setOnClickListener { showPdfExternally(context, fileUri) }
    }

    private fun showPdfExternally(context: Context, uri: Uri) {
        val intent = PdfViewerActivity.Factory.createIntent(context, uri, false)
        context.startActivity(intent)
    }

    fun loadUrl(url: String) {
        // Expects an embed snippet, not a bare URL; a string without src=" becomes "" and is
        // loaded as such.
        val url = normalizeUrl(rawUrl = url)

        // Extra headers passed to loadUrl apply only to this first request, not to sub-resources.
        val httpAdditionalHeaders = mutableMapOf("Referer" to "https://lms.example")

        // Must run before loadUrl so the first request already carries the changed user agent.
        enableDesktopModeForPrezi(url = url)

        binding.webView.loadUrl(url, httpAdditionalHeaders)
    }

    // Extracts the src attribute of an embed snippet and gives it a scheme
    private fun normalizeUrl(rawUrl: String): String {
        val parts = rawUrl.split("src=\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val rawUrl = if (parts.size >= 2) {
            "http:" + parts[1].split("\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        } else {
            ""
        }
        return if (rawUrl.contains("http:http://")) {
            rawUrl.replace("http:http://", "http://")
        } else {
            rawUrl.replace("http:https://", "https://")
        }
    }

    private fun enableDesktopModeForPrezi(url: String?) {
        // The user agent change persists on this WebView for all later loads.
        if (url?.contains("prezi.com") != true) {
            return
        }

        binding.webView.settings.userAgentString =
            "Mozilla/5.0 (Linux) AppleWebKit/537.36(KHTML, like Gecko) Version/4.0 Chrome/76.0.3809.132  Safari/537.36"
    }
}
