/*
 * Shows one attachment row with its thumbnail, file name, upload progress, error state and
 * retry/remove actions. The layout is inflated in the first init block, before the property
 * initializers that look up child views, so that order must be kept. Optional text and action-icon
 * colors are read from styled attributes once at construction. setUiModel redraws the whole row
 * from a model and rebinds the click callbacks to that model, which are forwarded to the listener.
 */
package com.m360.android.design

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getColorOrThrow
import androidx.core.view.isVisible
import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.ui.setImage
import java.text.NumberFormat

class AttachmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Must run before the findViewById properties below, since Kotlin runs initializers in
     * declaration order.
     */
    init {
        View.inflate(context, R.layout.view_attachment, this)
    }

    private val progressBar = findViewById<ProgressBar>(R.id.progressBar)
    private val progressTextView = findViewById<TextView>(R.id.progressText)
    private val errorBar = findViewById<View>(R.id.errorBar)
    private val errorTextView = findViewById<View>(R.id.errorText)
    private val imageView = findViewById<ImageView>(R.id.image)
    private val nameView = findViewById<TextView>(R.id.name)
    private val removeView = findViewById<ImageView>(R.id.remove)
    private val retryView = findViewById<ImageView>(R.id.retry)

    init {
        initAttributes(attrs, defStyleAttr)
    }

    var listener: Listener? = null

    /**
     * The TypedArray is recycled only after both color helpers have read it.
     */
    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val attributes =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.AttachmentView,
                defStyleAttr,
                0
            )
        initTextColor(attributes)
        initActionIconColor(attributes)
        attributes.recycle()
    }

    /**
     * A missing textColor attribute throws inside getColorOrThrow and is returned as Failure,
     * which the caller ignores, so the layout's default color stays.
     */
    private fun initTextColor(attributes: TypedArray): Either<Unit, Throwable> = try {
        nameView.setTextColor(attributes.getColorOrThrow(R.styleable.AttachmentView_textColor))
        Success(Unit)
    } catch (e: Throwable) {
        Failure(e)
    }

    private fun initActionIconColor(attributes: TypedArray): Either<Unit, Throwable> = try {
        ColorStateList.valueOf(
            attributes.getColorOrThrow(R.styleable.AttachmentView_actionIconColor)
        ).apply {
            removeView.imageTintList = this
            retryView.imageTintList = this
        }
        Success(Unit)
    } catch (e: Throwable) {
        Failure(e)
    }

    /**
     * Progress of null hides the bar; 100 counts as complete. For example 42 shows the bar at 42
     * and text formatted as a percent of 0.42, while 100 shows an empty bar, no text and a check
     * icon.
     */
    fun setUiModel(uiModel: AttachmentUiModel) {
        val isUploadComplete = uiModel.uploadProgress == 100
        progressBar.isVisible = uiModel.uploadProgress != null
        progressBar.progress = if (isUploadComplete) 0 else uiModel.uploadProgress ?: 0
        progressTextView.text = uiModel.uploadProgress
            ?.takeIf { !isUploadComplete }
            ?.let { NumberFormat.getPercentInstance().format(it / 100f) }
        progressTextView.setCompoundDrawablesWithIntrinsicBounds(
            if (isUploadComplete) R.drawable.ic_check else 0,
            0,
            0,
            0
        )
        errorBar.isVisible = uiModel.uploadError != null
        errorTextView.isVisible = uiModel.uploadError != null
        retryView.isVisible = uiModel.uploadError != null
        imageView.setImage(uiModel.image)
        nameView.text = uiModel.fileName
        // Listeners are replaced on every call so they capture the current model rather than an
        // earlier one.
        retryView.setOnClickListener { listener?.onRetryClick(uiModel) }
        removeView.isVisible = uiModel.isRemovable
        removeView.setOnClickListener { listener?.onRemoveClick(uiModel) }
    }

    interface Listener {
        fun onRetryClick(uiModel: AttachmentUiModel)
        fun onRemoveClick(uiModel: AttachmentUiModel)
    }
}
