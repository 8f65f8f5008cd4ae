/*
 * Builds a list row that inflates a fixed layout, takes its colours, texts, icon, divider and mode
 * from XML attributes, and then lets callers change them through setters. The row shows one
 * trailing element at a time, chosen by setMode: an icon, a toggle, a checkbox or a radio button.
 * In the three button modes, a click anywhere on the row toggles the visible button. setChecked
 * and setOnToggleListener reach all three buttons, so whichever one is visible reports and shows
 * the state.
 */
package com.m360.android.design.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.m360.android.design.BadgeView
import com.m360.android.design.R

class ListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val descriptionView: TextView
    private val iconView: ImageView
    private val toggleView: CompoundButton
    private val checkbox: CompoundButton
    private val radioButton: CompoundButton
    private val divider: View
    private val badge: BadgeView

    init {
        // The layout must be inflated into this view before the findViewById calls below, or they
        // would find nothing.
        LayoutInflater.from(context)
            .inflate(R.layout.view_list_item, this)

        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        iconView = findViewById(R.id.icon)
        toggleView = findViewById(R.id.toggle)
        checkbox = findViewById(R.id.checkbox)
        radioButton = findViewById(R.id.radio)
        divider = findViewById(R.id.divider)
        badge = findViewById(R.id.badge)

        // Uses the theme's selectable item background so the whole row shows touch feedback.
        background = getBackgroundResource()
        applyAttributes(attrs, defStyleAttr)
    }

    private fun getBackgroundResource(): Drawable? {
        val attributes = intArrayOf(R.attr.selectableItemBackground)
        val array = context.theme.obtainStyledAttributes(attributes)
        // Only one attribute is requested, so the drawable sits at index 0, and the array is
        // recycled once it has been read.
        return array.getDrawable(0).also { array.recycle() }
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ListItemView,
            defStyleAttr,
            0,
        )
        array.getColorStateList(R.styleable.ListItemView_titleColor)?.run(titleView::setTextColor)
        titleView.text = array.getString(R.styleable.ListItemView_title)
        // Goes through setDescription so that a missing or blank description also hides its view.
        setDescription(array.getString(R.styleable.ListItemView_description))
        iconView.imageTintList = array.getColorStateList(R.styleable.ListItemView_iconTint)
        iconView.setImageResource(array.getResourceId(R.styleable.ListItemView_icon, 0))
        divider.visibility =
            if (array.getBoolean(R.styleable.ListItemView_showDivider, true)) VISIBLE else GONE
        setMode(
            Mode.entries[array.getInt(R.styleable.ListItemView_mode, 0)],
        )

        array.recycle()
    }

    fun setDividerVisible(isVisible: Boolean) {
        divider.visibility = if (isVisible) VISIBLE else INVISIBLE
    }

    fun setMode(mode: Mode) {
        // Hides every trailing element first, so exactly one is visible after the switch.
        sequenceOf(iconView, toggleView, checkbox, radioButton).forEach {
            it.visibility = GONE
        }

        when (mode) {
            Mode.ICON -> {
                iconView.visibility = VISIBLE
                // Removes any row click listener, including one a caller set, so that in icon mode
                // a click no longer toggles a hidden button.
                if (hasOnClickListeners()) setOnClickListener(null)
            }
            Mode.TOGGLE -> setActiveCompoundButton(toggleView)
            Mode.CHECKBOX -> setActiveCompoundButton(checkbox)
            Mode.RADIO -> setActiveCompoundButton(radioButton)
        }
    }

    private fun setActiveCompoundButton(compoundButton: CompoundButton) {
        compoundButton.visibility = VISIBLE
        // Replaces any earlier row listener, so the row click always targets the button for the
        // current mode.
        setOnClickListener { compoundButton.toggle() }
    }

    fun setTitle(@StringRes textId: Int) {
        titleView.setText(textId)
    }

    fun setTitle(text: String?) {
        titleView.text = text
    }

    fun setDescription(text: String?) {
        descriptionView.text = text
        // A null, empty or whitespace-only text hides the description entirely, for example " "
        // becomes GONE.
        descriptionView.visibility = if (text.isNullOrBlank()) GONE else VISIBLE
    }

    fun setIcon(@DrawableRes drawableRes: Int) {
        iconView.setImageResource(drawableRes)
    }

    fun setIconTint(@ColorInt color: Int) {
        iconView.imageTintList = ColorStateList.valueOf(color)
    }

    fun setChecked(checked: Boolean) {
        // Sets all three buttons, including the hidden ones, so the state carries over if the mode
        // changes later.
        sequenceOf(toggleView, checkbox, radioButton).forEach {
            it.isChecked = checked
        }
    }

    fun setOnToggleListener(listener: CompoundButton.OnCheckedChangeListener?) {
        sequenceOf(toggleView, checkbox, radioButton).forEach {
            it.setOnCheckedChangeListener(listener)
        }
    }

    fun setBadgeCount(count: Int) {
        badge.count = count
    }

    enum class Mode {
        ICON,
        TOGGLE,
        CHECKBOX,
        RADIO
    }
}
