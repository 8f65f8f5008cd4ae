/*
 * Shows one image full screen, taken from one of three sources named in the launching intent: a
 * URL, a local file path, or a media id that LoadMediaContentInteractor resolves to content. The
 * companion's factory methods write a type tag plus the extras for that source, and onCreate reads
 * the tag lazily and hands the extras to the matching loader. Each loader sizes its request to the
 * display and attaches ImageListener, which hides the progress view and, on failure, shows an
 * alert whose dismissal closes the screen.
 */
package com.m360.android.media.ui.viewer.image

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import coil3.load
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.m360.android.media.ui.R
import com.m360.android.media.ui.databinding.FullScreenImageViewerActivityBinding
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.media.MediaViewerLifecycleListener
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.interactor.LoadMediaContentInteractor
import com.m360.mobile.media.ui.image.loadMediaContent
import java.io.File
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class FullScreenImageViewerActivity : AppCompatActivity() {

    /**
     * Each factory stores the enum as a Serializable extra that type reads back, so an intent
     * built any other way without TYPE_ID makes type throw on first access.
     */
    companion object Factory {

        private const val TYPE_ID = "FullScreenImageViewerActivity_arg_type"
        private const val ARG_ID = "FullScreenImageViewerActivity_arg_id"
        private const val ARG_COMPANY_ID = "FullScreenImageViewerActivity_arg_company_id"
        private const val ARG_URL = "FullScreenImageViewerActivity_arg_url"
        private const val ARG_PATH = "FullScreenImageViewerActivity_arg_path"

        private enum class ImageViewerType {
            LOCAL_FILE, URL, MEDIA
        }

        fun newMediaIntent(context: Context, id: Id<IMedia>, companyId: Id<ICompany>): Intent {
            return Intent(context, FullScreenImageViewerActivity::class.java).apply {
                putExtra(TYPE_ID, ImageViewerType.MEDIA)
                putExtra(ARG_ID, id.raw)
                putExtra(ARG_COMPANY_ID, companyId.raw)
            }
        }

        fun newUrlIntent(c: Context, url: String): Intent {
            return Intent(c, FullScreenImageViewerActivity::class.java).apply {
                putExtra(TYPE_ID, ImageViewerType.URL)
                putExtra(ARG_URL, url)
            }
        }

        fun newLocalFileIntent(c: Context, filePath: String): Intent {
            return Intent(c, FullScreenImageViewerActivity::class.java).apply {
                putExtra(TYPE_ID, ImageViewerType.LOCAL_FILE)
                putExtra(ARG_PATH, filePath)
            }
        }
    }

    /**
     * The lazy value is not synchronized and is read only from onCreate on the main thread; check
     * throws IllegalStateException when the tag is absent.
     */
    private val type: ImageViewerType by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(TYPE_ID)) { "Extra $TYPE_ID is required" }
        intent.getSerializableExtra(TYPE_ID) as ImageViewerType
    }

    private val mediaContentInteractor: LoadMediaContentInteractor by inject()

    private lateinit var binding: FullScreenImageViewerActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer is added only when a shared instance exists, so it receives this viewer's
        // lifecycle events.
        MediaViewerLifecycleListener.instance?.let { lifecycle.addObserver(it) }

        binding = FullScreenImageViewerActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initView()

        // type is first evaluated here; if the intent has no extras, no loader runs and the
        // progress view stays visible.
        intent.extras?.apply {
            when (type) {
                ImageViewerType.URL -> loadUrlImage(this)
                ImageViewerType.LOCAL_FILE -> loadLocalImage(this)
                ImageViewerType.MEDIA -> loadMediaImage(this)
            }
        }
    }

    private fun initView() {
        binding.backButton.setOnClickListener {
            finish()
        }
    }

    private fun loadUrlImage(bundle: Bundle) {
        // A missing URL returns silently, so no request starts, the progress view stays visible
        // and no error dialog appears.
        val url = bundle.getString(ARG_URL) ?: return
        binding.imageView.load(url) {
            resizeToScreen()
            listener(ImageListener())
        }
    }

    private fun loadLocalImage(bundle: Bundle) {
        // As with the URL case, a missing path leaves the screen loading with no dialog.
        val imagePath = bundle.getString(ARG_PATH) ?: return
        binding.imageView.load(File(imagePath)) {
            resizeToScreen()
            listener(ImageListener())
        }
    }

    /**
     * The coroutine runs in lifecycleScope and is cancelled when the activity is destroyed;
     * onCreate ignores the returned Job.
     */
    private fun loadMediaImage(bundle: Bundle): Job {
        return lifecycleScope.launch {
            val mediaId = bundle.getString(ARG_ID) ?: return@launch
            val response: LoadMediaContentInteractor.Response = mediaContentInteractor.load(
                LoadMediaContentInteractor.Request(Id(mediaId))
            )
            // Any response other than Success ends the coroutine without loading anything, so the
            // error dialog is not shown for that case.
            val content = (response as? LoadMediaContentInteractor.Response.Success)?.mediaContent
                ?: return@launch

            binding.imageView.loadMediaContent(content) {
                resizeToScreen()
                listener(ImageListener())
            }
        }
    }

    /**
     * Limits decoding to the display's pixel size; on a 1080x2400 display the image is requested
     * at 1080 by 2400 rather than at the source's full resolution.
     */
    private fun ImageRequest.Builder.resizeToScreen(): ImageRequest.Builder {
        val screenSize = getScreenSize()
        return size(screenSize.x, screenSize.y)
    }

    /**
     * Display.getSize is deprecated but still fills the point with the display's width and height
     * in pixels.
     */
    @Suppress("DEPRECATION")
    private fun getScreenSize(): Point {
        val screenSize = Point()
        windowManager.defaultDisplay.getSize(screenSize)
        return screenSize
    }

    /**
     * Inner class so it can reach binding and finish the enclosing activity.
     */
    private inner class ImageListener : ImageRequest.Listener {
        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            binding.progressView.visibility = View.GONE
        }

        /**
         * Dismissing the dialog, by OK or any other way, finishes the activity, so the viewer does
         * not stay open without an image.
         */
        override fun onError(request: ImageRequest, result: ErrorResult) {
            binding.progressView.visibility = View.GONE
            AlertDialog.Builder(this@FullScreenImageViewerActivity)
                .setMessage(R.string.error_while_downloading_image)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener {
                    finish()
                }
                .show()
        }
    }
}
