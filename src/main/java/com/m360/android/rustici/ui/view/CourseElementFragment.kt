/*
 * Hosts a Rustici course page in a WebView inside a Fragment, loading the launch link the
 * presenter emits and handing the page's offline progress back to the presenter. The ids stored by
 * newInstance are read by start on every resume and passed to the presenter. Each ui model it
 * emits either loads the page or shows a blocking error dialog. initWebView wires callbacks that
 * inject scripts once the page loads, send chosen file links to DownloadManager and place pop-up
 * web views in the container. Leaving always goes through exit, which blanks the page and asks the
 * hosting activity, acting as OnlineCourseElementNavigator, to move on.
 */
package com.m360.android.rustici.ui.view

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.m360.android.rustici.R
import com.m360.android.rustici.databinding.FragmentCourseElementBinding
import com.m360.android.rustici.ui.RusticiChromeClient
import com.m360.android.rustici.ui.RusticiWebViewClient
import com.m360.android.rustici.ui.WebViewInitializer
import com.m360.android.rustici.ui.navigator.OnlineCourseElementNavigator
import com.m360.android.util.extensions.requestWriteExternalPermissionIfNeeded
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.rustici.ui.model.RusticiCourseElementUiModel
import com.m360.mobile.rustici.ui.presenter.CourseElementPresenter
import com.m360.mobile.rustici.util.Javascripts

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

class CourseElementFragment : Fragment(), KoinComponent {

    /**
     * Inflated once, on first access, from the fragment's own layoutInflater; the inflater and
     * container given to onCreateView are not used.
     */
    private val binding by lazy { FragmentCourseElementBinding.inflate(layoutInflater) }

    /**
     * The startPresenter hook is empty, so the presenter only starts from start in onResume; each
     * emitted ui model is routed to setUiModel.
     */
    private val presenter: CourseElementPresenter by presenterInViewModel(
        createPresenter = { scope -> get { parametersOf(scope) } },
        startPresenter = {},
        bindUiModel = { uiModel.collect(::setUiModel) },
    )

    /**
     * Starts true; the page can change it through the shouldSaveProgressOnPause callback, and
     * onStop reads it to decide whether to save before blanking.
     */
    private var shouldSaveOfflineProgress = true

    /**
     * Resolved on first use, which is exit; an activity that does not implement the navigator
     * fails the cast at that point.
     */
    private val navigator by lazy { requireActivity() as OnlineCourseElementNavigator }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so presenter.start is called again each time the fragment comes
        // back to the foreground.
        start()
    }

    override fun onStop() {
        super.onStop()
        // The page can turn this flag off through shouldSaveProgressOnPause. onClose replaces the
        // page only once the save has read it, so both script reads run against the course page.
        if (shouldSaveOfflineProgress) {
            saveOfflineProgress(::onClose)
        } else {
            onClose()
        }
    }

    /**
     * Swaps the course page for a blank page; onStop and exit call it only after any progress save
     * has finished its script reads.
     */
    fun onClose() {
        binding.webView.loadUrl("about:blank")
    }

    private fun initWebView() {
        // onError and saveProgressRequested both end in exit, the second only after the save
        // completes; onLoaded injects the header layout script and then the close redirect.
        val webViewInitializer = WebViewInitializer(
            activity = activity,
            onLoaded = {
                enableFlexboxLayoutOnHeader()
                setupWindowCloseRedirection()
            },
            onError = {
                exit()
            },
            shouldSaveProgressOnPause = {
                shouldSaveOfflineProgress = it
            },
            saveProgressRequested = {
                saveOfflineProgress(::exit)
            },
        )
        binding.webView.run {
            webViewInitializer.configure(this)
            // Without an attached activity no chrome client is set, so the download and window
            // callback object is never installed.
            webChromeClient = activity?.let { RusticiChromeClient(it, webViewInitializer, getRusticiWebViewClientCallback()) }
        }
    }

    private fun enableFlexboxLayoutOnHeader() {
        binding.webView.evaluateJavascript(Javascripts.ENABLE_FLEXBOX_LAYOUT_ON_HEADER, null)
    }

    private fun setupWindowCloseRedirection() {
        // Replaces the page's window.close so that closing the course becomes a navigation to a
        // fixed close URL.
        binding.webView.evaluateJavascript(
            """
        window.close = function() { 
            location.href = 'http://course/close';
        }
    """, null,
        )
    }

    private fun getRusticiWebViewClientCallback(): RusticiWebViewClient.Callback {
        return object : RusticiWebViewClient.Callback {
            override fun shouldDownload(url: String): Boolean {
                // Takes the text after the last dot of the path: "/docs/Report.pdf" gives "pdf"
                // and matches, "/docs/Report.PDF" gives "PDF" and does not, and a path with no dot
                // yields the whole path, which never matches. A null path gives null, which is not
                // in the list.
                val extension = Uri.parse(url).path?.substringAfterLast(".")
                return DOWNLOADABLE_FILE_EXTENSIONS.contains(extension)
            }

            override fun onDownload(url: String) {
                val activity = activity ?: return
                // Returns without queuing anything when the helper reports that it had to request
                // the permission.
                if (activity.requestWriteExternalPermissionIfNeeded()) return
                val uri = Uri.parse(url)
                // Falls back to "file" when the URL has no path segment.
                val fileName = uri.lastPathSegment ?: "file"
                val downloadRequest = DownloadManager.Request(uri).apply {
                    setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        fileName,
                    )
                    // Keeps the system notification visible during the download and after it
                    // completes.
                    setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                }
                // A missing or differently typed service leaves downloadManager null, so nothing
                // is queued and no toast is shown.
                val downloadManager = this@CourseElementFragment.activity?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
                downloadManager?.let {
                    it.enqueue(downloadRequest)
                    Toast.makeText(this@CourseElementFragment.activity, getString(R.string.downloading), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onOpenWindow(webView: WebView) {
                // A view that already has a parent cannot be added to another one, so such a view
                // is left where it is.
                if (webView.parent != null) return
                webView.layoutParams = FrameLayout
                    .LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                    )
                binding.webViewContainer.addView(webView)
            }
        }
    }

    private fun saveOfflineProgress(onComplete: () -> Unit = {}) {
        // The runtime read starts inside the configuration callback, so both values come back in
        // order before onComplete. A missing key comes back as "null", so decoding fails.
        // runCatching swallows that failure and any other one, and the presenter then gets no
        // update, but onComplete still runs.
        binding.webView.evaluateJavascript("window.localStorage.configurationJs") { configurationJson ->
            binding.webView.evaluateJavascript("window.localStorage.runtimeXml") { runtimeXml ->
                runCatching {
                    val decodedConfiguration = Json.decodeFromString<String>(configurationJson!!)
                    // The script result comes back as a JSON string literal; decode it the same way
                    val decodedRuntime = Json.decodeFromString<String>(runtimeXml!!)
                    presenter.update(decodedConfiguration, decodedRuntime)
                }
                onComplete()
            }
        }
    }

    private fun start() {
        // A fragment built without these arguments throws at this cast, because a null cannot be
        // cast to String.
        val attemptId = (arguments?.getString(KEY_ATTEMPT_ID) as String).toId<IAttempt>()
        val courseId = (arguments?.getString(KEY_COURSE_ID) as String).toId<RusticiCourse>()
        presenter.start(attemptId, courseId)
    }

    private fun setUiModel(uiModel: RusticiCourseElementUiModel) {
        when (uiModel) {
            is RusticiCourseElementUiModel.Content -> binding.webView.loadUrl(uiModel.launchLink)
            is RusticiCourseElementUiModel.Error -> closeWithError(uiModel.message)
        }
    }

    /**
     * The dialog cannot be cancelled, so OK, which calls exit, is the only way to dismiss it.
     */
    private fun closeWithError(message: String) {
        AlertDialog.Builder(binding.webView.context)
            .setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> exit() }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun exit() {
        onClose()
        // Throws if the course element id argument is missing, after the page has already been
        // blanked.
        val courseElementId = arguments?.getString(KEY_COURSE_ELEMENT_ID) as String
        navigator.onNext(courseElementId)
    }

    companion object {
        private const val KEY_COURSE_ELEMENT_ID = "courseElementId"
        private const val KEY_COURSE_ID = "courseId"
        private const val KEY_ATTEMPT_ID = "attemptId"
        /**
         * Entries are compared case-sensitively against the text after the last dot of a URL path.
         */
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
            "zip",
        )

        /**
         * Stores the raw ids under the keys that start and exit read back later.
         */
        fun newInstance(attemptId: Id<IAttempt>, courseElementId: Id<ICourseElement>, courseId: Id<RusticiCourse>) = CourseElementFragment().apply {
            arguments = bundleOf(
                KEY_ATTEMPT_ID to attemptId.raw,
                KEY_COURSE_ELEMENT_ID to courseElementId.raw,
                KEY_COURSE_ID to courseId.raw,
            )
        }
    }
}
