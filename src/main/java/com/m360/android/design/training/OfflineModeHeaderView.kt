/*
 * A ConstraintLayout that inflates view_offline_mode_header into itself and shows a title, a
 * description and a retry button. The starting texts are read once in init from the
 * OfflineModeHeaderView styleable attributes. The setters can later replace them with string
 * resources, and setRetryClickListener wires the button. The three view fields must be assigned
 * before applyAttributes runs, because it writes to them.
 */
package com.m360.android.design.training

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.m360.android.design.R

class OfflineModeHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val tryAgainButton: Button
    private val title: TextView
    private val description: TextView

    init {
        // Passing this as the root attaches the layout's views as children, so the findViewById
        // calls below can find them.
        inflate(context, R.layout.view_offline_mode_header, this)

        tryAgainButton = findViewById(R.id.tryAgain)
        title = findViewById(R.id.title)
        description = findViewById(R.id.description)
        applyAttributes(context, attrs, defStyleAttr)
    }

    private fun applyAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) {
        // Values come from the XML attributes and from defStyleAttr, with no default style
        // resource (0). An attribute that is not given yields null, which leaves that text empty.
        val defaultAttributes =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.OfflineModeHeaderView,
                defStyleAttr,
                0,
            )

        title.text =
            defaultAttributes.getString(
                R.styleable.OfflineModeHeaderView_offlineModeTitle,
            )

        description.text =
            defaultAttributes.getString(
                R.styleable.OfflineModeHeaderView_offlineModeDescription,
            )

        tryAgainButton.text =
            defaultAttributes.getString(
                R.styleable.OfflineModeHeaderView_offlineModeActionName,
            )

        // The TypedArray has to be recycled once its values are read and must not be used
        // afterwards.
        defaultAttributes.recycle()
    }

    fun setTitle(
        @StringRes textId: Int,
    ) {
        title.setText(textId)
    }

    fun setDescription(
        @StringRes textId: Int,
    ) {
        description.setText(textId)
    }

    fun setButtonText(
        @StringRes textId: Int,
    ) {
        tryAgainButton.setText(textId)
    }

    fun setRetryClickListener(listener: View.OnClickListener) {
        tryAgainButton.setOnClickListener(listener)
    }
}
