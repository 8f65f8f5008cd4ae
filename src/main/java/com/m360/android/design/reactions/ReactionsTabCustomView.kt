/*
 * Compound tab view that inflates a layout holding an icon and a text and applies an equal padding
 * on all four sides.
 */
package com.m360.android.design.reactions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.m360.android.design.R

class ReactionsTabCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : LinearLayout(context, attrs, defStyleAttrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_reaction_tab_item, this)
        // The same dimension is used for all four padding sides.
        resources.getDimensionPixelSize(R.dimen.reactions_tab_custom_view_padding)
            .also { setPadding(it, it, it, it) }
    }

    /**
     * Looked up again on each access rather than cached.
     */
    val icon: ImageView
        get() = findViewById(R.id.icon)

    fun setContent(text: String) {
        findViewById<TextView>(R.id.text).text = text
    }
}
