/*
 * Provides a button-like layout with a text label and a progress bar that can fill itself over a
 * set number of seconds and then click itself. The styled attributes set the auto-fill flag, the
 * fill duration and the text. When auto-fill is on, a CountDownTimer starts during construction
 * and advances the progress about sixty times per second. Detaching from the window cancels the
 * timer.
 */
package com.m360.android.design

import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.content.Context

class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var timer: CountDownTimer? = null
    private val textView: TextView
    internal val progressBar: ProgressBar
    /**
     * Without attributes this stays true. When attributes are given but autoFill is absent, it is
     * read as false.
     */
    private var autoFill: Boolean = DEFAULT_IS_AUTO_FILLING
    private var fillDuration: Int = DEFAULT_FILL_DURATION

    var text: String? = null
        set(value) {
            textView.text = value
            field = value
        }

    init {
        View.inflate(context, R.layout.view_loading_button, this)
        textView = findViewById(R.id.text)
        progressBar = findViewById(R.id.progress)
        attrs?.let {
            val style = context.obtainStyledAttributes(
                it,
                R.styleable.LoadingButton
            )
            if (style != null) {
                autoFill = style.getBoolean(R.styleable.LoadingButton_autoFill, false)
                fillDuration = style.getInt(R.styleable.LoadingButton_fillDuration, DEFAULT_FILL_DURATION)
                text = style.getString(R.styleable.LoadingButton_text)
                // The typed array is recycled only after all values have been read from it.
                style.recycle()
            }
        }
        if (autoFill) {
            startLoading()
        }
    }

    /**
     * This is true once onFinish has set the progress to max. Without auto-fill, the progress
     * keeps its initial value and this stays false.
     */
    fun isTimerFinished(): Boolean = progressBar.progress == progressBar.max

    private fun startLoading() {
        // With the default of 6 seconds, this is 6000 ms, and the progress bar max is 6000.
        val totalTimeInMillis = (fillDuration * MILLIS_PER_SECONDS)
        progressBar.max = totalTimeInMillis.toInt()
        // The tick interval is 1000 / 60 in integer arithmetic, which is 16 ms.
        timer = object : CountDownTimer(
            totalTimeInMillis,
            MILLIS_PER_SECONDS / FRAMES_PER_SECONDS
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // The progress is the elapsed time in milliseconds, so it rises toward max.
                val progress = totalTimeInMillis - millisUntilFinished
                progressBar.progress = progress.toInt()
            }

            override fun onFinish() {
                progressBar.progress = progressBar.max
                // The button clicks itself, so any click listener runs as if the user had tapped
                // it.
                performClick()
            }
        }
        timer?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops a detached view from clicking itself later. Reattaching does not
        // restart the timer.
        timer?.cancel()
    }

    companion object {
        private const val MILLIS_PER_SECONDS = 1000L

        private const val DEFAULT_FILL_DURATION = 6

        private const val DEFAULT_IS_AUTO_FILLING = true

        private const val FRAMES_PER_SECONDS = 60
    }
}
