/*
 * A snackbar-like bar showing an icon and a message, hidden by setting its visibility to GONE.
 * show either reveals the bar and may schedule an automatic dismiss, or, when the bar is already
 * on screen, only flashes it. Hidden again by dismiss, it can be shown later with new text and
 * icon.
 */
package com.m360.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.m360.android.R

class CustomSnackbarView : LinearLayout {
    companion object {
        const val DURATION_DEFAULT = 2000
        const val DURATION_INDEFINITE = 0
    }

    private lateinit var alertImageView: ImageView
    private lateinit var alertTextView: TextView

    /**
     * Kept in a field so the same instance can be both posted and removed from the view's message
     * queue.
     */
    private val dismissAlertRunnable = Runnable { dismiss() }

    /**
     * The init block and each constructor both call initView; initView inflates the layout only once
     * per instance.
     */
    init {
        initView()
    }

    constructor(context: Context) : super(context) {
        this.initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.initView()
    }

    private fun initView() {
        // Because both the init block and a constructor call this, the text view being set marks
        // that inflation already happened.
        if (::alertTextView.isInitialized) return
        View.inflate(context, R.layout.view_custom_snackbar, this)
        this.alertImageView = findViewById(R.id.alert_imageView)
        this.alertTextView = findViewById(R.id.alert_textView)

        // Fixed height from a dimension resource with zero weight, so a parent LinearLayout cannot
        // stretch the bar.
        val animatedHeight = resources.getDimension(R.dimen.custom_snackbar_height).toInt()
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, animatedHeight)
        layoutParams.weight = 0.0f
        setLayoutParams(layoutParams)
    }

    fun setIcon(@DrawableRes drawableResId: Int) {
        this.alertImageView.setImageResource(drawableResId)
    }

    fun setText(text: String) {
        this.alertTextView.text = text
    }

    fun setText(@StringRes stringResId: Int) {
        this.alertTextView.text = context.getString(stringResId)
    }

    /**
     * Any duration of zero or less, such as DURATION_INDEFINITE, keeps the bar visible until
     * dismiss is called.
     */
    fun show(durationImMs: Int) {
        // isShown is true only if this view and every ancestor are visible and attached; in that
        // case the pending timer is neither rescheduled nor cancelled.
        if (this.isShown) {
            flash()
        } else {
            visibility = View.VISIBLE
            if (durationImMs > 0) {
                postDelayed(dismissAlertRunnable, durationImMs.toLong())
            } else {
                removeCallbacks(dismissAlertRunnable)
            }
        }
    }

    fun dismiss() {
        visibility = View.GONE
    }

    private fun flash() {
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 500
        animation.interpolator = LinearInterpolator()
        // Two reverse repeats give three 500 ms passes (fade in, fade out, fade in), ending fully
        // opaque.
        animation.repeatCount = 2
        animation.repeatMode = Animation.REVERSE
        clearAnimation()
        setAnimation(animation)
        animate()
    }
}
