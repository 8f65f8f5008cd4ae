/*
 * Shows a header row in a RecyclerView. create inflates view_header, and bind sets the header's
 * single text view from a string resource.
 */
package com.m360.android.navigation.player.ui.launcher.view.recycler.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.R
import com.m360.android.util.extensions.inflate

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup) =
            HeaderViewHolder(parent.inflate(R.layout.view_header))
    }

    private val headerView = itemView.findViewById<TextView>(R.id.headerView)

    fun bind(
        @StringRes titleStringResId: Int
    ) {
        // The caller passes a resource id rather than text, so the string is resolved through the
        // item view's resources on every bind.
        headerView.text = itemView.resources.getString(titleStringResId)
    }
}
