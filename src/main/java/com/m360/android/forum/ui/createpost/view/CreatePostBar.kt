/*
 * A compound view for writing a post, built from three inflated layouts: the editor content, a
 * loading indicator, and an error placeholder with a reload button. The state property switches
 * which of these is visible, while mode swaps the constraints of the content layout between a full
 * and a minified arrangement. Most other properties read and write child views directly, so a
 * child's visibility is the only record of flags such as publishing. Click listeners are forwarded
 * to matching child views, and XML attributes can preset the hint and mode.
 */
package com.m360.android.forum.ui.createpost.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.m360.android.forum.R
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.setImage

class CreatePostBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Each assignment is pushed straight to the image view, null included.
     */
    var authorImage: Image? = null
        set(value) {
            field = value
            authorImageView.setImage(value)
        }

    /**
     * The FULL default is written to the field without calling the setter, and the setter skips
     * equal values. Constraints therefore change only on a real switch, and FULL relies on the
     * constraints already present in the inflated layout.
     */
    var mode: Mode = Mode.FULL
        set(value) {
            if (field != value) {
                field = value
                changeMode(value)
            }
        }

    /**
     * Unlike mode, every assignment reapplies visibility even when the value is unchanged. The
     * initial LOADING is stored without running the setter.
     */
    var state: State = State.LOADING
        set(value) {
            field = value
            when (value) {
                State.LOADING -> showLoading()
                State.CONTENT -> showContent()
                State.ERROR -> showError()
            }
        }

    /**
     * This must stay above the findViewById properties because initializers run in declaration
     * order. A lookup before inflation would put null into a non-null property and fail.
     */
    init {
        inflateLayouts(context)
    }

    private val contentLayout: ConstraintLayout = findViewById(R.id.contentLayout)
    private val loadingView: View = findViewById(R.id.loading)
    private val authorImageView: ImageView = findViewById(R.id.authorImage)
    val contentEditText: EditText = findViewById(R.id.input)
    private val publishView: View = findViewById(R.id.publish)
    private val publishingView: View = findViewById(R.id.publishing)
    private val targetView: TextView = findViewById(R.id.target)
    private val templatesView: TextView = findViewById(R.id.templates)
    private val addAttachmentView: View = findViewById(R.id.addAttachment)
    private val errorView: TextView = findViewById(R.id.error)
    private val clickFeedbackView: View = findViewById(R.id.clickFeedback)
    private val reloadButton: ImageView = findViewById(R.id.reload)
    private val placeholderLayout: ViewGroup = findViewById(R.id.placeholderLayout)

    /**
     * This runs after the views are bound because initAttributes sets hint and mode, which touch
     * contentEditText, contentLayout and addAttachmentView.
     */
    init {
        if (attrs != null) {
            initAttributes(attrs)
        }
        contentLayout.isVisible = true
        placeholderLayout.isGone = true
        // Lets the bar itself take focus in touch mode.
        isFocusableInTouchMode = true
        isFocusable = true
    }

    var hint: CharSequence?
        get() = contentEditText.hint
        set(value) {
            contentEditText.hint = value
        }

    var target: CharSequence?
        get() = targetView.text
        set(value) {
            targetView.text = value
        }

    /**
     * There is no separate field: the flag is the publish view's visibility, and the same holds
     * for the other Boolean properties below.
     */
    var isPublishEnabled: Boolean
        get() = publishView.isVisible
        set(value) {
            publishView.isVisible = value
        }

    var isTargetVisible: Boolean
        get() = targetView.isVisible
        set(value) {
            targetView.isVisible = value
        }

    var isTemplatesEnabled: Boolean
        get() = templatesView.isVisible
        set(value) {
            templatesView.isVisible = value
        }

    var isPublishing: Boolean
        get() = publishingView.isVisible
        set(value) {
            publishingView.isVisible = value
        }

    /**
     * Null hides the error view, and any non-null text, even an empty one, shows it.
     */
    var contentError: CharSequence?
        get() = errorView.text
        set(value) {
            errorView.text = value
            errorView.isVisible = value != null
        }

    /**
     * After each of these three helpers, exactly one of placeholder, content and loading is
     * visible.
     */
    private fun showError() {
        placeholderLayout.isVisible = true
        contentLayout.isGone = true
        loadingView.isGone = true
    }

    private fun showLoading() {
        placeholderLayout.isGone = true
        contentLayout.isGone = true
        loadingView.isVisible = true
    }

    private fun showContent() {
        placeholderLayout.isGone = true
        contentLayout.isVisible = true
        loadingView.isGone = true
    }

    /**
     * All three layouts are attached to this view at once, and the state helpers only toggle their
     * visibility.
     */
    private fun inflateLayouts(context: Context) {
        View.inflate(context, R.layout.view_create_post_bar, this)
        View.inflate(context, R.layout.view_create_post_bar_loading, this)
        View.inflate(context, R.layout.view_create_post_bar_error, this)
    }

    private fun initAttributes(attrs: AttributeSet) {
        // A barMode of 1 selects MINIFIED by ordinal and triggers changeMode. A missing attribute
        // defaults to 0, which is FULL, and changes nothing. A value beyond the enum's range
        // throws.
        resources.obtainAttributes(attrs, R.styleable.CreatePostBar).apply {
            hint = getString(R.styleable.CreatePostBar_hint)
            mode = Mode.values()[getInt(R.styleable.CreatePostBar_barMode, 0)]
            // The typed array must be recycled once it has been read.
            recycle()
        }
    }

    private fun changeMode(mode: Mode) {
        ConstraintSet().apply {
            // clone reads constraints from the mode's layout file, which relies on that layout
            // using the same child ids as contentLayout.
            clone(context, mode.layoutRes)
            applyTo(contentLayout)
        }
        // The attachment button gets the same padding on all four sides, taken from the mode's
        // dimension.
        val spacing = resources.getDimensionPixelSize(mode.attachmentPaddingRes)
        addAttachmentView.setPadding(spacing, spacing, spacing, spacing)
    }

    /**
     * Clicks go to the overlay view rather than the bar itself. Passing null hides the overlay, so
     * the bar shows no click feedback.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickFeedbackView.isVisible = listener != null
        clickFeedbackView.setOnClickListener(listener)
    }

    /**
     * Each of these setters wraps the lambda and replaces any listener set earlier on that child.
     */
    fun setOnTargetClickListener(onClickListener: () -> Unit) {
        targetView.setOnClickListener { onClickListener.invoke() }
    }

    fun setOnAddAttachmentClickListener(onClickListener: () -> Unit) {
        addAttachmentView.setOnClickListener { onClickListener.invoke() }
    }

    fun setOnPublishClickListener(onClickListener: () -> Unit) {
        publishView.setOnClickListener { onClickListener.invoke() }
    }

    fun setOnTemplatesClickListener(onClickListener: () -> Unit) {
        templatesView.setOnClickListener { onClickListener.invoke() }
    }

    fun setOnReloadClickListener(onClickListener: () -> Unit) {
        reloadButton.setOnClickListener { onClickListener.invoke() }
    }

    /**
     * Declaration order matters, because the barMode attribute selects a mode by its ordinal.
     */
    enum class Mode(
        @LayoutRes internal val layoutRes: Int,
        @DimenRes internal val attachmentPaddingRes: Int
    ) {
        FULL(
            R.layout.view_create_post_bar,
            R.dimen.createpostbar_addattachment_padding
        ),
        MINIFIED(
            R.layout.view_create_post_bar_minified,
            R.dimen.createpostbar_addattachment_padding_minified
        )
    }

    /**
     * Each value maps to one show helper through the state setter.
     */
    enum class State {
        ERROR,
        LOADING,
        CONTENT
    }
}
