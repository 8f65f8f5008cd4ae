/*
 * Lists course element UI models in a RecyclerView. Clicks on clickable elements are forwarded to
 * the listener lambda.
 */
package com.m360.android.ui.course.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.course.CourseElementViewHolder
import com.m360.mobile.design.CourseElementUiModel
import kotlin.properties.Delegates

class CourseElementAdapter : RecyclerView.Adapter<CourseElementViewHolder>() {
    /**
     * Every assignment, even of an equal list, triggers a full notifyDataSetChanged.
     */
    var elements: List<CourseElementUiModel> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }
    var listener: ((CourseElementUiModel) -> Unit)? = null
    /**
     * One shared holder listener reads the current listener on each click, so reassigning the
     * lambda also affects already bound rows.
     */
    private val listenerInterface = object : CourseElementViewHolder.Listener {
        override fun onCourseElementClick(model: CourseElementUiModel) {
            listener?.invoke(model)
        }
    }

    override fun getItemCount(): Int = elements.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseElementViewHolder =
        CourseElementViewHolder.create(parent)

    override fun onBindViewHolder(holder: CourseElementViewHolder, position: Int) {
        elements[position].let { model ->
            holder.listener = listenerInterface.takeIf { model.isClickable }
            holder.bind(model)
        }
    }
}
