/*
 * Draws an overlay with a progress bar and a cancel button, and follows an upload through the
 * UploadProgressListener callbacks. The overlay appears when the upload starts, its bar follows
 * the progress updates, and it hides when the upload finishes. The cancel button runs the callback
 * passed in at start. Each callback posts its work to a main-looper Handler, so views are only
 * changed on the main thread whatever thread the callback comes from.
 */
package com.m360.android.profile.edit.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.m360.android.core.upload.core.boundary.UploadProgressListener
import com.m360.android.profile.R

class UploadProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    RelativeLayout(context, attrs, defStyle),
    UploadProgressListener {

    private lateinit var progressBar: ProgressBar
    private lateinit var cancelButton: Button

    /**
     * The init block runs before uiHandler is initialized, because properties and init blocks run
     * in declaration order, so initViews must not use uiHandler.
     */
    init {
        initViews()
    }

    private val uiHandler = Handler(Looper.getMainLooper())

    fun initViews() {
        View.inflate(context, R.layout.view_upload_progress, this)
        setBackgroundColor(resources.getColor(R.color.transparentBlack_99))

        cancelButton = findViewById(R.id.cancel_button)
        progressBar = findViewById(R.id.progressBar)
    }

    override fun onUploadStarted(cancelCallback: () -> Unit) {
        uiHandler.post {
            visibility = View.VISIBLE
            // Each new upload replaces the click listener, so Cancel only runs the callback of the
            // latest upload.
            cancelButton.setOnClickListener {
                cancelCallback.invoke()
            }
        }
    }

    override fun onUploadProgressUpdated(progress: Int) {
        uiHandler.post {
            progressBar.progress = Math.round(progress.toFloat())
        }
    }

    override fun onUploadFinished() {
        uiHandler.post {
            // INVISIBLE hides the overlay but keeps its space in the layout, unlike GONE.
            visibility = View.INVISIBLE
        }
    }
}
