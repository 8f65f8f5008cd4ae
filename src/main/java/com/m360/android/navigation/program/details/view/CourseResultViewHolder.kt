/*
 * Shows one course result row, an icon and its success-condition text, from a CourseResult. create
 * inflates view_course_result, the constructor finds both views once, and bind refills them
 * whenever RecyclerView reuses the holder.
 */
package com.m360.android.navigation.program.details.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.R
import com.m360.android.navigation.program.details.model.CourseResult
import com.m360.android.util.extensions.inflate

internal class CourseResultViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private val imageView = itemView.findViewById<ImageView>(R.id.image)
    private val textView = itemView.findViewById<TextView>(R.id.text)

    fun bind(courseResult: CourseResult) {
        // resultIcon goes to setImageResource, so it must be a valid drawable resource id.
        imageView.setImageResource(courseResult.resultIcon)
        textView.text = courseResult.successCondition
    }

    companion object {
        fun create(parent: ViewGroup): CourseResultViewHolder {
            return CourseResultViewHolder(
                parent.inflate(R.layout.view_course_result)
            )
        }
    }
}
