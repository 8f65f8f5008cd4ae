/*
 * Shows a course element's icon and title from a CourseElementUiModel in a RecyclerView row built
 * from the view_course_course_element layout. bind also wires a click callback when a listener is
 * present, while bindForCompose fills only icon and title. The listener is read at bind time, so
 * it must be set before bind for clicks to reach it.
 */
package com.m360.android.design.course

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R
import com.m360.mobile.design.CourseElementUiModel

class CourseElementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    interface Listener {
        fun onCourseElementClick(model: CourseElementUiModel)
    }

    private val iconView: ImageView = itemView.findViewById(R.id.icon)
    private val titleView: TextView = itemView.findViewById(R.id.title)

    var listener: Listener? = null

    fun bind(model: CourseElementUiModel) {
        iconView.setImageResource(model.icon)
        titleView.setText(model.title)
        // The model is captured in the lambda, so each click reports the model from the latest
        // bind.
        listener?.let { nonNullListener ->
            itemView.setOnClickListener { nonNullListener.onCourseElementClick(model) }
        }
        // setOnClickListener makes the view clickable, so this line keeps the clickable state in
        // line with whether a listener exists.
        itemView.isClickable = listener != null
    }

    fun bindForCompose(model: CourseElementUiModel) {
        iconView.setImageResource(model.icon)
        titleView.setText(model.title)
    }

    companion object {
        fun create(parent: ViewGroup): CourseElementViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself; passing
            // parent still applies the layout's params.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_course_course_element, parent, false)
            return CourseElementViewHolder(view)
        }

        fun create(context: Context): CourseElementViewHolder {
            // With no parent, the layout root's XML layout params are not applied.
            val view = LayoutInflater.from(context).inflate(R.layout.view_course_course_element, null)
            return CourseElementViewHolder(view)
        }
    }
}
