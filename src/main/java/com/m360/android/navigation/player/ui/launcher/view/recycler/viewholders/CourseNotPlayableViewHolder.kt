/*
 * Wraps the view_course_not_playable layout as a RecyclerView row. It has no bind step, so the
 * inflated layout is shown exactly as defined.
 */
package com.m360.android.navigation.player.ui.launcher.view.recycler.viewholders

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.R
import com.m360.android.util.extensions.inflate

class CourseNotPlayableViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup) =
            CourseNotPlayableViewHolder(parent.inflate(R.layout.view_course_not_playable))
    }
}
