/*
 * A RecyclerView holder for a non-course module row. create inflates the row, and bind fills the
 * views from a NonCourseModuleUiModel and wires the row click to listener. bind reads listener
 * when it runs, so the listener must be assigned before bind; a later assignment takes effect only
 * at the next bind.
 */
package com.m360.android.design.training

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R

class NonCourseModuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val moduleImageView: ImageView = itemView.findViewById(R.id.moduleImage)
    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val descriptionView: TextView = itemView.findViewById(R.id.description)
    private val datesView: TextView = itemView.findViewById(R.id.dates)

    var listener: Listener? = null

    companion object Factory {
        fun create(parent: ViewGroup): NonCourseModuleViewHolder {
            return NonCourseModuleViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_non_course_module, parent, false)
                    .apply { clipToOutline = true }
            )
        }
    }

    fun bind(nonCourseModuleUiModel: NonCourseModuleUiModel) {
        hydrateView(nonCourseModuleUiModel)
        setListeners(nonCourseModuleUiModel)
    }

    private fun hydrateView(nonCourseModuleUiModel: NonCourseModuleUiModel) {
        moduleImageView.setImageResource(nonCourseModuleUiModel.moduleDrawableRes)
        titleView.text = nonCourseModuleUiModel.title
        descriptionView.text = nonCourseModuleUiModel.description
        // A null description hides the view with GONE, so no empty space stays in the row.
        descriptionView.isVisible = nonCourseModuleUiModel.description != null
        datesView.text = nonCourseModuleUiModel.dateText
        datesView.isGone = nonCourseModuleUiModel.dateText == null
        // The model's alpha fades the whole row, both its image and its texts.
        itemView.alpha = nonCourseModuleUiModel.alpha
    }

    private fun setListeners(nonCourseModuleUiModel: NonCourseModuleUiModel) {
        // With no listener, null is passed, which removes a click listener left on a recycled row
        // by an earlier bind.
        itemView.setOnClickListener(
            listener?.let { l ->
                View.OnClickListener { l.onNonCourseModuleClick(nonCourseModuleUiModel) }
            }
        )
    }

    interface Listener {
        fun onNonCourseModuleClick(nonCourseModuleUiModel: NonCourseModuleUiModel)
    }
}
