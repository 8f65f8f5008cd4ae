/*
 * An overlay view that shows an upload's progress and lets the user cancel it. It receives
 * UploadProgressListener callbacks and posts each one to the main looper, so callers may report
 * from any thread. onUploadStarted shows the overlay and links the cancel button to the given
 * callback, progress updates move the bar, and onUploadFinished hides the overlay. The layout is
 * inflated from init, so the lateinit views are set before any callback can use them.
 */
package com.m360.android.navigation.player.ui.element.presenter.question.open

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.m360.android.R
import com.m360.android.core.upload.core.boundary.UploadProgressListener

import kotlin.math.roundToInt

class UploadProgressView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), UploadProgressListener {

    /**
     * Bound to the main looper so that view changes requested by background upload callbacks run
     * on the UI thread.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    private lateinit var progressBar: ProgressBar
    private lateinit var cancelButton: Button

    init {
        initViews()
    }

    fun initViews() {
        View.inflate(context, R.layout.view_upload_progress, this)
        setBackgroundColor(resources.getColor(R.color.transparentBlack_99))
        cancelButton = findViewById(R.id.cancel_button)
        progressBar = findViewById(R.id.progressBar)
    }

    /**
     * Each start replaces the cancel button's click listener, so only the latest upload's callback
     * is invoked.
     */
    override fun onUploadStarted(cancelCallback: () -> Unit) {
        uiHandler.post {
            visibility = View.VISIBLE
            cancelButton.setOnClickListener { cancelCallback() }
        }
    }

    /**
     * ProgressBar clamps the value to its own min and max range, so out-of-range reports stay
     * within the bar.
     */
    override fun onUploadProgressUpdated(progress: Int) {
        uiHandler.post {
            progressBar.progress = progress.toFloat().roundToInt()
        }
    }

    override fun onUploadFinished() {
        uiHandler.post {
            // INVISIBLE keeps the overlay's layout space, unlike GONE.
            visibility = View.INVISIBLE
        }
    }
}
