/*
 * A view holder that shows a blank plain View for feed items of an unrecognized kind and binds
 * nothing.
 */
package com.m360.android.feed.ui.view.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class UnknownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup) = UnknownViewHolder(View(parent.context))
    }
}
