/*
 * Binds one ClassroomUiModel into a list row inflated from view_non_course_module and sends row
 * and description clicks to a Listener. Callers get the holder from Factory.create, set listener,
 * then call bind. bind shows the first slot's date and location and installs both click handlers,
 * so the listener has to be set before bind for row clicks to reach it.
 */
package com.m360.android.design.training

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R
import com.m360.mobile.design.ClassroomUiModel

class ClassroomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val moduleImageView = itemView.findViewById<ImageView>(R.id.moduleImage)
    private val titleView = itemView.findViewById<TextView>(R.id.title)
    private val descriptionView = itemView.findViewById<TextView>(R.id.description)
    private val datesView = itemView.findViewById<TextView>(R.id.dates)

    var listener: Listener? = null

    fun bind(classroomUiModel: ClassroomUiModel) {
        hydrateView(classroomUiModel)
        setListeners(classroomUiModel)
    }

    private fun hydrateView(classroomUiModel: ClassroomUiModel) {
        // Only the first slot is shown. With no slots, both values are null and both views are
        // hidden.
        val dateText = classroomUiModel.slots.firstOrNull()?.dateText
        val description = classroomUiModel.slots.firstOrNull()?.location

        with(classroomUiModel) {
            moduleImageView.setImageResource(classroomImage)
            titleView.text = title
            descriptionView.text = description
            descriptionView.visibility = description?.let { View.VISIBLE } ?: View.GONE
            datesView.text = dateText
            datesView.visibility = if (dateText == null) View.GONE else View.VISIBLE
            // Disabled classrooms are dimmed to 70% opacity, but their click handlers are still
            // installed.
            itemView.alpha = if (isEnabled) 1f else 0.7f
        }
    }

    private fun setListeners(classroomUiModel: ClassroomUiModel) {
        // The row handler captures the listener as it is now. If listener is null at bind time,
        // the row gets no click handler until the next bind.
        val classroomClickListener = this.listener?.let { currentListener ->
            View.OnClickListener {
                currentListener.onClassroomClick(classroomUiModel)
            }
        }

        // Unlike the row handler, this lambda reads listener at click time, so a listener set
        // after bind still gets description clicks.
        descriptionView.setOnClickListener { listener?.onSlotDescriptionClick(classroomUiModel) }
        itemView.setOnClickListener(classroomClickListener)
    }

    interface Listener {
        fun onClassroomClick(classroomUiModel: ClassroomUiModel)
        fun onSlotDescriptionClick(classroomUiModel: ClassroomUiModel)
    }

    companion object Factory {
        fun create(parent: ViewGroup): ClassroomViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_non_course_module, parent, false)
            // The row clips its children to its outline.
            view.clipToOutline = true
            return ClassroomViewHolder(view)
        }
    }
}
