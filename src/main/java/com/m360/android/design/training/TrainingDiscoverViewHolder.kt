/*
 * Shows a TrainingDiscoverUiModel's title and description in a layout chosen by the caller, which
 * must contain the title and description ids.
 */
package com.m360.android.design.training

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R

class TrainingDiscoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView = itemView.findViewById<TextView>(R.id.title)
    private val descriptionView = itemView.findViewById<TextView>(R.id.description)

    fun bind(uiModel: TrainingDiscoverUiModel) {
        titleView.text = uiModel.title
        descriptionView.text = uiModel.description
    }

    companion object Factory {
        fun create(parent: ViewGroup, layoutRes: Int): TrainingDiscoverViewHolder {
            // Inflates against parent without attaching it, so the root gets layout params from
            // parent and RecyclerView can attach it later.
            val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
            return TrainingDiscoverViewHolder(view)
        }

        fun create(context: Context, layoutRes: Int): TrainingDiscoverViewHolder {
            // With a null root, the layout's root layout params are not generated from XML.
            val view = LayoutInflater.from(context).inflate(layoutRes, null)
            return TrainingDiscoverViewHolder(view)
        }
    }
}
