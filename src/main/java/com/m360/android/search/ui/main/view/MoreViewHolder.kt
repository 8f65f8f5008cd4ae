/*
 * Supplies the view holder for the trailing load-more row in search results, inflating its layout
 * from the parent's context through the Factory companion without attaching it.
 */
package com.m360.android.search.ui.main.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.search.R

internal class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object Factory {
        fun create(parent: ViewGroup): MoreViewHolder {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.view_load_more, parent, false)

            return MoreViewHolder(itemView)
        }

    }
}
