/*
 * Inflates a placeholder layout chosen by TrainingViewHolder.Mode and binds no data. One factory
 * inflates against a parent without attaching, and the other inflates with no parent.
 */
package com.m360.android.design.training

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R

class TrainingLoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object Factory {
        fun create(parent: ViewGroup, type: TrainingViewHolder.Mode): TrainingLoadingViewHolder {
            val layoutRes = type.mapLayout()
            val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
            return TrainingLoadingViewHolder(view)
        }

        fun create(context: Context, type: TrainingViewHolder.Mode): TrainingLoadingViewHolder {
            val layoutRes = type.mapLayout()
            val view = LayoutInflater.from(context).inflate(layoutRes, null)
            return TrainingLoadingViewHolder(view)
        }

        // Modes without a dedicated loading layout map to 0
        private fun TrainingViewHolder.Mode.mapLayout(): Int {
            // This when covers every Mode, so adding a Mode fails compilation here until it is
            // mapped. HORIZONTAL_LITE shares HORIZONTAL's layout.
            return when (this) {
                TrainingViewHolder.Mode.SMALL -> 0
                TrainingViewHolder.Mode.MEDIUM -> R.layout.view_training_medium_loading
                TrainingViewHolder.Mode.BIG, TrainingViewHolder.Mode.BIG_LIST -> 0
                TrainingViewHolder.Mode.HORIZONTAL -> R.layout.view_training_horizontal_loading
                TrainingViewHolder.Mode.HORIZONTAL_LITE -> R.layout.view_training_horizontal_loading
                TrainingViewHolder.Mode.CHALLENGE -> 0
            }
        }
    }
}
