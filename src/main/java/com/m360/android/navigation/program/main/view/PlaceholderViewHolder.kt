/*
 * Shows a placeholder row in the program list. create inflates the row, the PlaceholderView is
 * looked up once at construction, and bind passes the ErrorUiModel straight to it.
 */
package com.m360.android.navigation.program.main.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.R
import com.m360.android.design.list.PlaceholderView
import com.m360.mobile.design.ErrorUiModel

class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val placeholderView: PlaceholderView = itemView.findViewById(R.id.placeholder)

    /**
     * The holder keeps no state of its own, so everything a rebind shows depends on
     * PlaceholderView.bind.
     */
    fun bind(uiModel: ErrorUiModel) {
        placeholderView.bind(uiModel)
    }

    companion object {
        fun create(parent: ViewGroup): PlaceholderViewHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.view_placeholder_holder, parent, false)
            return PlaceholderViewHolder(view)
        }
    }
}
