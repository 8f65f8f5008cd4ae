/*
 * Holds a spacer row for the program list. It only inflates its layout and has no fields or bind
 * method, so the row never changes after create.
 */
package com.m360.android.navigation.program.main.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.R

class CourseSpacerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): CourseSpacerViewHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.view_course_spacer, parent, false)
            return CourseSpacerViewHolder(view)
        }
    }
}
