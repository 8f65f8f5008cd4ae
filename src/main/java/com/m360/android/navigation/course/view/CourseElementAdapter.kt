/*
 * Supplies rows for a list of course element models, creating each row through
 * CourseElementViewHolder.create and binding it. Clicks from rows whose model is clickable go
 * through one shared listener object to whatever lambda is in listener at click time.
 */
package com.m360.android.navigation.course.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.course.CourseElementViewHolder
import com.m360.mobile.design.CourseElementUiModel
import kotlin.properties.Delegates

class CourseElementAdapter : RecyclerView.Adapter<CourseElementViewHolder>() {

    /**
     * Each assignment redraws every row, even if the new list equals the old one; changes made
     * inside the same list are not seen.
     */
    var elements: List<CourseElementUiModel> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    var listener: ((CourseElementUiModel) -> Unit)? = null

    private val listenerInterface = object : CourseElementViewHolder.Listener {
        override fun onCourseElementClick(model: CourseElementUiModel) {
            listener?.invoke(model)
        }
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseElementViewHolder {
        return CourseElementViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: CourseElementViewHolder, position: Int) {
        val model = elements[position]
        // Non-clickable rows get a null listener, so a recycled holder drops the listener left
        // from a clickable row.
        holder.listener = if (model.isClickable) listenerInterface else null
        holder.bind(model)
    }
}
