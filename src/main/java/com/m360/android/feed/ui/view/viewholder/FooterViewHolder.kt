/*
 * A view holder for the loading footer row that only inflates its layout; the footer item carries
 * no data to bind.
 */
package com.m360.android.feed.ui.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.feed.R

class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * attachToRoot is false because RecyclerView adds the view itself.
         */
        fun create(parent: ViewGroup) = FooterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_feed_item_footer, parent, false)
        )
    }
}
