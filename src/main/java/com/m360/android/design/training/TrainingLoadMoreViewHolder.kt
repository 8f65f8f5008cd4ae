/*
 * A holder that binds nothing and only inflates the view_training_load_more row. All of its
 * content comes from that layout.
 */
package com.m360.android.design.training

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R

class TrainingLoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object Factory {
        fun create(parent: ViewGroup): TrainingLoadMoreViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_training_load_more, parent, false)
            return TrainingLoadMoreViewHolder(view)
        }
    }
}
