/*
 * Shows an empty or error placeholder made of an image, a title, a description and an action
 * button. There are three ways to fill it: XML attributes when the view is created, bind with an
 * ErrorUiModel, and setContent with a PlaceholderViewUiModel. Each path decides separately whether
 * the button is shown and what happens when it is clicked.
 */
package com.m360.android.design.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.m360.android.design.R
import com.m360.mobile.design.ErrorUiModel

class PlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val image: ImageView
    private val title: TextView
    private val description: TextView
    private val actionButton: Button

    init {
        View.inflate(context, R.layout.view_placeholder, this)

        image = findViewById(R.id.placeholder_image)
        title = findViewById(R.id.placeholder_title)
        description = findViewById(R.id.placeholder_description)
        actionButton = findViewById(R.id.placeholder_button)

        applyAttributes(attrs, defStyleAttr)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array =
            context.theme.obtainStyledAttributes(attrs, R.styleable.PlaceholderView, defStyleAttr, 0)

        image.setImageResource(array.getResourceId(R.styleable.PlaceholderView_icon, 0))
        title.text = array.getString(R.styleable.PlaceholderView_title)
        description.text = array.getString(R.styleable.PlaceholderView_description)
        // Only makes the button visible when action text is present; otherwise the layout's own
        // visibility for the button stays as it is.
        array.getString(R.styleable.PlaceholderView_action_text)?.let {
            actionButton.visibility = VISIBLE
        }
        actionButton.text = array.getString(R.styleable.PlaceholderView_action_text)
    }

    fun setOnActionButtonClickListener(listener: OnClickListener) {
        actionButton.setOnClickListener(listener)
    }

    fun bind(uiModel: ErrorUiModel) {
        image.setImageResource(uiModel.icon)
        title.text = uiModel.title
        description.text = uiModel.errorDescription
        actionButton.text = uiModel.actionText
        actionButton.visibility = if (uiModel.actionText != null) VISIBLE else GONE
        // With no action, the earlier click listener is left in place rather than cleared.
        uiModel.action?.let { action ->
            actionButton.setOnClickListener {
                action.invoke()
            }
        }
    }

    /**
     * Shows the model's icon, title and optional description; the button shows only with an action
     * name.
     */
    fun setContent(uiModel: PlaceholderViewUiModel) {
        image.setImageResource(uiModel.iconResourceId)
        title.setText(uiModel.titleResourceId)
        description.text = uiModel.descriptionResourceId
            ?.let { context.getString(it, *uiModel.descriptionFormatArgs.toTypedArray()) }
        actionButton.text = uiModel.actionNameResourceId?.let { context.getString(it) }
        actionButton.visibility = if (uiModel.actionNameResourceId != null) VISIBLE else GONE
        // Always replaces the listener, so a null listener from the model removes any earlier one.
        actionButton.setOnClickListener(uiModel.actionButtonClickListener)
    }
}
