/*
 * Hosts a SCORM course inside a WebView and bridges it to a presenter. onCreate wires the views
 * and starts the presenter with the attempt from the intent's Params. The presenter later calls
 * showScorm, which picks a SCORM 1.2 or 2004 view factory, registers a JavaScript bridge and loads
 * the generated HTML. Toolbar buttons, tree clicks and the back key become JavaScript commands
 * from the factory's commandFactory. JavascriptListener forwards SCORM events from the page back
 * to the presenter. scormViewFactory is assigned only in showScorm, so any use of it before then
 * throws UninitializedPropertyAccessException.
 */
package com.m360.android.scorm.ui.player.view

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope

import com.m360.android.design.Popup
import com.m360.android.player.courseplayer.ui.view.readAttemptContext
import com.m360.android.player.courseplayer.ui.view.writeAttemptContext
import com.m360.android.scorm.R
import com.m360.android.scorm.core.entity.ScormTreeNode
import com.m360.android.scorm.core.entity.UpdateNavControls
import com.m360.android.scorm.ui.player.ScormPlayerContract
import com.m360.android.scorm.ui.player.model.NavigationViewVisibilitiesUiModel
import com.m360.android.scorm.ui.player.model.ScormError
import com.m360.android.scorm.ui.player.view.download.DownloadListenerFactory
import com.m360.android.util.extensions.requestWriteExternalPermissionIfNeeded
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.util.network.UrlConfigProvider

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ScormPlayerActivity : AppCompatActivity(), ScormPlayerContract.View, Popup.Listener {

    /**
     * Assigned in initScormViewFactory; onBackPressed checks isInitialized because the back key
     * can arrive before showScorm.
     */
    lateinit var scormViewFactory: ScormViewFactory

    /**
     * Resolved on first read, which happens during downloadListenerFactory's injection inside
     * initWebView. NONE skips locking, so it must be read from the main thread only.
     */
    private val params: Params by lazy(LazyThreadSafetyMode.NONE, IntentParamsProvider(this, KEY_PARAMS))
    /**
     * Koin injection is lazy, so the presenter is built on its first access in onCreate, receiving
     * this activity as its view.
     */
    private val presenter: ScormPlayerContract.Presenter by inject {
        parametersOf(lifecycleScope, lifecycle, this, params.playOffline)
    }

    private val downloadListenerFactory: DownloadListenerFactory by inject {
        parametersOf(params.playOffline)
    }
    private val urlConfigProvider: UrlConfigProvider by inject()
    private val accountRepository: AccountRepository by inject()

    private lateinit var content: View
    private lateinit var menuImageView: AppCompatImageView
    private lateinit var backImageView: AppCompatImageView
    private lateinit var forwardImageView: AppCompatImageView
    private lateinit var closeImageView: AppCompatImageView
    private lateinit var treeView: ScormTreeView
    private lateinit var webViewContainer: FrameLayout
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scorm)

        initViews()
        // Registered after initViews, because webViewContainer is lateinit and would throw if read
        // earlier.
        lifecycle.addObserver(WebViewLifecycleManager(webViewContainer))

        // Started last, since presenter callbacks such as showScorm touch the WebView and the
        // buttons.
        presenter.start(params.attemptId, params.attemptContext)
    }

    private fun initViews() {
        initWebView()

        content = findViewById(R.id.content)
        menuImageView = findViewById(R.id.menuImageView)
        backImageView = findViewById(R.id.backImageView)
        forwardImageView = findViewById(R.id.forwardImageView)
        closeImageView = findViewById(R.id.closeImageView)
        treeView = findViewById(R.id.treeView)
        // A node click collapses the tree before asking the SCORM page to navigate to that node's
        // id.
        treeView.onScormNodeClickListener = (object : ScormTreeAdapter.OnScormNodeClickListener {
            override fun onClick(node: ScormTreeNode) {
                treeView.collapse()
                executeJs(scormViewFactory.commandFactory.navigateTo(node.id))
            }
        })

        menuImageView.setOnClickListener { treeView.toggle() }
        backImageView.setOnClickListener { executeJs(scormViewFactory.commandFactory.navigateBack()) }
        forwardImageView.setOnClickListener { executeJs(scormViewFactory.commandFactory.navigateForward()) }
        // Close sends a suspend command rather than finishing; the hardware back key is routed
        // here too.
        closeImageView.setOnClickListener { executeJs(scormViewFactory.commandFactory.suspend()) }
    }

    private fun initWebView() {
        webViewContainer = findViewById(R.id.webViewContainer)
        webView = findViewById(R.id.webView)

        val callback = getWebChromeClientCallback()

        webView.webChromeClient = ScormWebChromeClient(this, callback, resources)

        val webSettings = webView.settings
        // JavaScript is required for the injected bridge and the commands sent through executeJs.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true
        webSettings.databaseEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.mediaPlaybackRequiresUserGesture = false
        // Lets window.open in the page reach the chrome client, which hands new windows back
        // through onOpenWindow.
        webSettings.setSupportMultipleWindows(true)
        // Must run after webView is assigned, because third-party cookie acceptance is set per
        // WebView.
        setCookies()

        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        webView.setDownloadListener(
            downloadListenerFactory.create(downloadManager, this)
        )
    }

    private fun setCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        val urlConfig = urlConfigProvider.urlConfig
        val token = accountRepository.authentication?.apiTokens?.accessToken
        // For domain example.com and token abc this gives "token=abc; Domain=.example.com;
        // Path=/". The leading dot also covers subdomains.
        val cookieValue = "token=$token; Domain=.${urlConfig.domain}; Path=/"
        cookieManager.setCookie(urlConfig.appUrl, cookieValue)
    }

    private fun getWebChromeClientCallback(): ScormWebChromeClient.Callback {
        return object : ScormWebChromeClient.Callback {
            override fun onOpenTab(url: String) {
                executeJs(scormViewFactory.commandFactory.load(url))
            }

            override fun onOpenMalformedUrl(url: String) {
                val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                startActivity(Intent.createChooser(intent, null))
            }

            override fun onOpenWindow(webView: WebView) {
                // Already attached to a parent
                if (webView.parent != null) return
                // The popup fills the container and, as its last child, draws above the main
                // WebView.
                webView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                webViewContainer.addView(webView)
            }

            override fun shouldDownload(url: String): Boolean {
                // "/docs/guide.pdf" gives "pdf", which matches. A path with no dot returns the
                // whole path, which never matches, and a null path also yields false. Matching is
                // case-sensitive.
                val extension = url.toUri().path?.substringAfterLast(".")
                return DOWNLOADABLE_FILE_EXTENSIONS.contains(extension)
            }

            override fun startDownload(url: String) {
                // When this returns true, the download is dropped rather than queued, and the user
                // has to trigger it again.
                if (requestWriteExternalPermissionIfNeeded()) {
                    return
                }
                val uri = Uri.parse(url)
                // Falls back to the name "file" when the URI has no path segment.
                val fileName = uri.lastPathSegment ?: "file"
                val request = DownloadManager.Request(uri)
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

                val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                manager.enqueue(request)

                Toast.makeText(this@ScormPlayerActivity, getString(R.string.downloading), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested on every resume so that the key listener keeps receiving the back
        // key. Only ACTION_UP is consumed, and it is replayed as a close click.
        content.isFocusableInTouchMode = true
        content.requestFocus()
        content.setOnKeyListener { _, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
                closeImageView.performClick()
                true
            } else {
                false
            }
        }
    }

    override fun onDestroy() {
        // The presenter is stopped before the activity's own teardown.
        presenter.stop()
        super.onDestroy()
    }

    /**
     * super is never called, so back never finishes the activity directly; before showScorm it
     * does nothing at all.
     */
    override fun onBackPressed() {
        if (::scormViewFactory.isInitialized) {
            executeJs(scormViewFactory.commandFactory.suspend())
        }
    }

    override fun showScorm(
        attemptId: String,
        scormAttempt: ScormAttempt,
        iFrameBaseUrl: String
    ) {
        // The factory must exist before the receiver and the HTML, both of which use it. The
        // interface is added before loading because addJavascriptInterface only affects pages
        // loaded afterwards.
        initScormViewFactory(scormAttempt)
        setJavascriptReceiver()
        setHtmlContent(attemptId, scormAttempt, iFrameBaseUrl)
        setNavigationViewVisibilities(
            scormViewFactory.navigationViewDefaultVisibilities
        )
        content.visibility = View.VISIBLE
    }

    private fun initScormViewFactory(scormAttempt: ScormAttempt) {
        // Version v12 selects the 1.2 factory; any other version gets the 2004 one.
        scormViewFactory = if (scormAttempt.getScormVersion() == ScormAttempt.ScormVersion.v12) {
            ScormV12ViewFactory(this, Handler(Looper.getMainLooper()))
        } else {
            ScormV2004ViewFactory(this, Handler(Looper.getMainLooper()))
        }
    }

    private fun setJavascriptReceiver() {
        val javascriptReceiver = scormViewFactory.newJavascriptReceiver(
            JavascriptListener()
        )
        // Exposed to the page's scripts under the global name JsAndroidReceiver.
        webView.addJavascriptInterface(javascriptReceiver, "JsAndroidReceiver")
    }

    private fun setHtmlContent(
        attemptId: String,
        scormAttempt: ScormAttempt,
        iFrameBaseUrl: String
    ) {
        val scormHtmlData = scormViewFactory.htmlBuilder.build(attemptId, scormAttempt)
        // The base URL is also passed as the history URL, so relative resources in the HTML
        // resolve against the iframe base.
        webView.loadDataWithBaseURL(iFrameBaseUrl, scormHtmlData, "text/html", "UTF-8", iFrameBaseUrl)
    }

    override fun setNavigationViewVisibilities(viewVisibilities: NavigationViewVisibilitiesUiModel) {
        // INVISIBLE keeps each button's space, so the remaining buttons do not shift.
        menuImageView.visibility = if (viewVisibilities.isMenuVisible) View.VISIBLE else View.INVISIBLE
        backImageView.visibility = if (viewVisibilities.isBackVisible) View.VISIBLE else View.INVISIBLE
        forwardImageView.visibility = if (viewVisibilities.isForwardVisible) View.VISIBLE else View.INVISIBLE
        closeImageView.visibility = if (viewVisibilities.isCloseVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun loadResource(resourcePath: String) {
        lifecycleScope.launch {
            // Runs in lifecycleScope, so a pending load is cancelled if the activity is destroyed
            // within the 100 ms wait.
            delay(LOAD_RESOURCE_DELAY)
            executeJs(scormViewFactory.commandFactory.load(resourcePath))
        }
    }

    override fun showError(error: ScormError) {
        // Shows the enum constant's name, then finishes through the override, which reports
        // RESULT_OK.
        Toast.makeText(this, error.name, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onPopupResult(requestCode: Int, resultCode: Int) {
        // Result code 1 asks the presenter to force close; any other result simply finishes.
        if (requestCode == REQUEST_CODE_CLOSE) {
            if (resultCode == 1) {
                presenter.onForceClose()
            } else {
                finish()
            }
        }
    }

    override fun finish() {
        // Every exit, including the error paths, reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun finishWithError(error: Int) {
        // The error is a string resource id, resolved by Toast.makeText.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun finishAlreadyCompleted() {
        finish()
    }

    private fun executeJs(jsCommand: String) {
        // The callback is null, so any value returned by the script is discarded.
        webView.evaluateJavascript(jsCommand, null)
    }

    /**
     * Inner, so SCORM events coming from the page can reach the presenter and the activity's
     * views.
     */
    inner class JavascriptListener : ScormListener {
        override fun onScormInit() {
            presenter.onScormInit()
        }

        override fun onScormCommit(data: String) {
            presenter.onScormCommit(data)
        }

        override fun onScormLoadResourceRequest(path: String, activityId: String) {
            presenter.onScormRequest(path, activityId)
        }

        override fun onScormFinish() {
            presenter.onScormFinish()
        }

        override fun onScormNavigationControlsUpdate(navControls: UpdateNavControls) {
            // Back and forward start hidden. Only validNavReqs and hideLmsUi can turn them back
            // on or off; menu and close keep their defaults.
            var visibility = scormViewFactory.navigationViewDefaultVisibilities.copy(
                isBackVisible = false,
                isForwardVisible = false
            )

            // Data updates
            navControls.validNavReqs?.let { validNavReqs ->
                visibility = visibility.copy(
                    isBackVisible = validNavReqs.canPrevious,
                    isForwardVisible = validNavReqs.canContinue
                )
            }

            // UI hidden flags
            navControls.hideLmsUi?.forEach { hiddenItem ->
                when (hiddenItem) {
                    "previous" -> {
                        // For example, canPrevious and canContinue both true with hideLmsUi
                        // ["previous"] hides back and leaves forward shown.
                        visibility = visibility.copy(isBackVisible = false)
                    }
                    "continue" -> {
                        visibility = visibility.copy(isForwardVisible = false)
                    }
                }
            }

            setNavigationViewVisibilities(visibility)
        }

        override fun onScormTreeUpdate(nodes: List<ScormTreeNode>) {
            treeView.updateNavigationTree(nodes)
        }
    }

    /**
     * Carried in the launch intent under KEY_PARAMS; the parcel write and read orders must stay
     * identical.
     */
    data class Params(
        val attemptId: String?,
        val attemptContext: AttemptContext,
        val playOffline: Boolean
    ) : Parcelable {

        /**
         * Fields are read in the order writeToParcel writes them; any non-zero byte means
         * playOffline is true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readAttemptContext(),
            parcel.readByte() != 0.toByte()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(attemptId)
            parcel.writeAttemptContext(attemptContext)
            parcel.writeByte(if (playOffline) 1 else 0)
        }

        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR produces the static CREATOR field that Android looks up
         * when unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<Params> {
            override fun createFromParcel(parcel: Parcel): Params = Params(parcel)

            override fun newArray(size: Int): Array<Params?> = arrayOfNulls(size)
        }
    }

    companion object Factory {

        /**
         * Pause in milliseconds before loadResource sends its load command.
         */
        private const val LOAD_RESOURCE_DELAY = 100L
        private const val REQUEST_CODE_CLOSE = 5672
        const val KEY_PARAMS = "key_params"
        const val EXTRA_SCORM_FINISHED_IN_PLAYER = "extra_scorm_finished_in_player"
        val DOWNLOADABLE_FILE_EXTENSIONS = arrayOf(
            "7z",
            "avi",
            "bmp",
            "doc",
            "docx",
            "flv",
            "gif",
            "heic",
            "heif",
            "jpeg",
            "jpg",
            "mid",
            "midi",
            "mkv",
            "mov",
            "mp3",
            "mp4",
            "ogg",
            "pdf",
            "png",
            "ppt",
            "pptx",
            "rar",
            "svg",
            "tar.gz",
            "tgz",
            "tif",
            "tiff",
            "txt",
            "wav",
            "webm",
            "xls",
            "xlsx",
            "zip"
        )

        @JvmStatic
        fun newIntent(context: Context, params: Params): Intent {
            val intent = Intent(context, ScormPlayerActivity::class.java)
            intent.putExtra(KEY_PARAMS, params)
            return intent
        }
    }
}
