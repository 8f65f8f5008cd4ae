/*
 * Shows one image full screen, taken from a remote URL, a local file path or a media record,
 * according to the type extra set by one of the companion's intent builders. onCreate inflates the
 * layout, creates the Glide request manager, binds the views and then branches on the lazily read
 * type to one of three loaders. The URL and file loaders go through Glide, with the shared
 * callback wrapped as a listener; the media loader passes the same callback to a handler built by
 * the injected factory. On either outcome the callback hides the progress bar, and on failure it
 * also shows an error dialog that finishes the activity when dismissed.
 */
package com.m360.android.navigation.player.ui.element.view.preview

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import com.m360.android.R
import com.m360.android.core.attempt.core.interactor.AttemptChronometer
import com.m360.android.core.courseelement.core.entity.ApiMedia360Type
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.m360.android.design.image.GlideUtil
import com.m360.android.design.image.ImageLoadingCallback
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.util.media.factory.MediaHandlerFactory

import dagger.android.support.DaggerAppCompatActivity

import java.io.File

import javax.inject.Inject

class FullScreenImageViewerActivity : DaggerAppCompatActivity() {

    @Inject lateinit var mediaHandlerFactory: MediaHandlerFactory

    /**
     * Read on first access, which happens in onCreate's when. It throws if the intent lacks the
     * extra, so an intent not built by the Factory methods crashes the activity. NONE mode skips
     * synchronization, so this must be read from a single thread.
     */
    private val type by lazy(LazyThreadSafetyMode.NONE) {
        if (intent.hasExtra(TYPE_ID).not()) {
            throw IllegalStateException("Extra $TYPE_ID is required")
        }
        intent.getSerializableExtra(TYPE_ID) as Factory.ImageViewerType
    }

    private lateinit var glideRequestManager: RequestManager
    private lateinit var back: ImageView
    private lateinit var image: ImageView
    private lateinit var progress: ProgressBar

    /**
     * The callback touches lateinit views, so it must only fire after onCreate has bound them.
     */
    val callback = object : ImageLoadingCallback {
        override fun onImageLoaded() {
            progress.visibility = View.GONE
        }

        // Tapping OK or dismissing the dialog in any other way finishes the activity, so a failed
        // load never leaves an empty viewer open.
        override fun onLoadingFailed() {
            progress.visibility = View.GONE
            AlertDialog.Builder(this@FullScreenImageViewerActivity)
                .setMessage(R.string.error_while_downloading_image)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { finish() }
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_image_viewer)
        // Glide.with(this) ties the requests to this activity's lifecycle, so they stop when it is
        // destroyed.
        glideRequestManager = Glide.with(this)

        // If an attempt chronometer is currently stored, it observes this screen's lifecycle; if
        // none is stored, nothing is added.
        AttemptChronometer.Storage.currentAttemptChronometer?.let { chronometer ->
            lifecycle.addObserver(chronometer)
        }

        back = findViewById(R.id.back)
        image = findViewById(R.id.image)
        progress = findViewById(R.id.progress)

        back.setOnClickListener { finish() }

        // When the intent carries no extras, type is never read, nothing loads and the progress
        // bar stays visible.
        intent.extras?.let { extras ->
            when (type) {
                Factory.ImageViewerType.URL             -> openUrlImage(extras)
                Factory.ImageViewerType.LOCAL_FILE      -> loadLocalImage(extras)
                Factory.ImageViewerType.MEDIA -> loadMediaImage(extras)
            }
        }
    }

    private fun loadMediaImage(extras: Bundle) {
        val id = extras.getString(ARG_ID)
        val extension = extras.getString(ARG_EXTENSION)
        val companyId = extras.getString(ARG_COMPANY_ID)
        // Only id is required. A null companyId or extension is passed on as is, while a null id
        // skips loading and leaves the progress bar showing.
        if (id != null) {
            val media = SimpleMedia(
                id = id,
                companyId = companyId,
                extension = extension,
                self = null
            )

            val mediaHandler = mediaHandlerFactory.create(ApiMedia360Type.IMAGE)

            mediaHandler.displayFullImageWithCallback(
                media = media,
                iv = image,
                callback = callback
            )
        }
    }

    private fun loadLocalImage(extras: Bundle) {
        val path = extras.getString(ARG_PATH)
        // A missing path skips loading. Glide reports a bad path through the listener as a
        // failure.
        if (path != null) {
            val file = File(path)
            glideRequestManager.load(file)
                .fitCenter()
                .listener(GlideUtil.callbackToListener(callback, image))
                .into(image)
        }
    }

    private fun openUrlImage(extras: Bundle) {
        val url = extras.getString(ARG_URL)
        if (url != null) {
            glideRequestManager.load(url)
                .fitCenter()
                .listener(GlideUtil.callbackToListener(callback, image))
                .into(image)
        }
    }

    /**
     * Each builder stores the viewer type plus its own arguments under the private keys below,
     * which are the keys the matching loader reads back.
     */
    companion object Factory {

        fun newMediaIntent(
            context: Context,
            id: String,
            extension: String?,
            companyId: String
        ): Intent {
            val intent = Intent(context, FullScreenImageViewerActivity::class.java)
            // An enum is Serializable, which is why putExtra accepts it and getSerializableExtra
            // can restore it.
            intent.putExtra(TYPE_ID, ImageViewerType.MEDIA)
            intent.putExtra(ARG_ID, id)
            intent.putExtra(ARG_EXTENSION, extension)
            intent.putExtra(ARG_COMPANY_ID, companyId)
            return intent
        }

        fun newUrlIntent(c: Context, url: String): Intent {
            val intent = Intent(c, FullScreenImageViewerActivity::class.java)
            intent.putExtra(TYPE_ID, ImageViewerType.URL)
            intent.putExtra(ARG_URL, url)
            return intent
        }

        fun newLocalFileIntent(c: Context, filePath: String): Intent {
            val intent = Intent(c, FullScreenImageViewerActivity::class.java)
            intent.putExtra(TYPE_ID, ImageViewerType.LOCAL_FILE)
            intent.putExtra(ARG_PATH, filePath)
            return intent
        }

        /**
         * The keys carry the class name as a prefix so they do not collide with other extras in
         * the same intent.
         */
        private const val TYPE_ID = "FullScreenImageViewerActivity_arg_type"
        private const val ARG_URL = "FullScreenImageViewerActivity_arg_url"
        private const val ARG_PATH = "FullScreenImageViewerActivity_arg_path"
        private const val ARG_ID = "FullScreenImageViewerActivity_arg_id"
        private const val ARG_COMPANY_ID = "FullScreenImageViewerActivity_arg_company_id"
        private const val ARG_EXTENSION = "FullScreenImageViewerActivity_arg_extension"

        private enum class ImageViewerType {
            LOCAL_FILE,
            URL,
            MEDIA
        }
    }
}
