/*
 * Shows a small count badge by inflating a layout into this frame and updating its text view
 * whenever the count is assigned. Counts above the limit show as the limit followed by a plus
 * sign. Counts of zero or less hide the badge.
 */
package com.m360.android.design

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.m360.android.util.extensions.getCurrentLocale
import java.text.NumberFormat

internal class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val badge: TextView

    /**
     * The setter stores the value first, because the lines below read the count back through the
     * getter.
     */
    var count: Int = 0
        set(value) {
            field = value
            val locale = context.resources.configuration.getCurrentLocale()
            val numberFormat = NumberFormat.getInstance(locale)
            // For example, 12 becomes "9+" and 5 becomes "5", formatted in the configuration's
            // current locale.
            badge.text =
                if (count > COUNT_LIMIT) String.format(locale, "%d+", COUNT_LIMIT) else numberFormat.format(
                    count
                )
            badge.visibility = if (count <= 0) View.GONE else View.VISIBLE
        }

    companion object {
        const val COUNT_LIMIT = 9
    }

    /**
     * Inflating with this as the attached parent has to happen before the lookup below, since the
     * badge text view only exists after inflation.
     */
    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_badge, this, true)

        badge = findViewById(R.id.badgeTextView)
    }
}
