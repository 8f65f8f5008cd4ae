/*
 * Holds a section title row in a RecyclerView and sets its text. The companion create inflates the
 * row with attachToRoot set to false, because the RecyclerView attaches item views itself. The
 * horizontal padding can be changed from a dimension resource while the vertical padding is kept.
 */
package com.m360.android.design.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R
import android.view.View

class SectionTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val statusView = itemView.findViewById<TextView>(R.id.title)

    fun setHorizontalPaddingRes(@DimenRes paddingRes: Int) {
        val dimension = itemView.resources.getDimensionPixelSize(paddingRes)
        // The same pixel size goes on the left and the right, and the current top and bottom
        // padding are passed back unchanged.
        itemView.setPadding(
            dimension,
            itemView.paddingTop,
            dimension,
            itemView.paddingBottom,
        )
    }

    fun bind(status: String) {
        statusView.text = status
    }

    companion object {
        fun create(parent: ViewGroup): SectionTitleViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_section_title, parent, false)

            return SectionTitleViewHolder(view)
        }
    }
}
