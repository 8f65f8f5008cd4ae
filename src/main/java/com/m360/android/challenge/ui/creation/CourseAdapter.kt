/*
 * Lists courses for challenge creation in a RecyclerView. setCourses hands a whole new list to an
 * AsyncListDiffer, which compares it with the current one using CoursesCallback in the background
 * and then posts item-level updates. Item counts and binds read only the differ's current list.
 * Each row uses the shared training view holder in challenge mode, shows selection through the
 * view's selected state, and reports taps as course ids.
 */
package com.m360.android.challenge.ui.creation

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.challenge.R
import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.challenge.ui.creation.course.model.ChallengeCreationCourseUiModel
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId

internal class CourseAdapter(private val onCourseClick: ((Id<ICourse>) -> Unit)? = null) : RecyclerView.Adapter<TrainingViewHolder>() {
    private val asyncListDiffer = AsyncListDiffer(this, CoursesCallback())

    fun setCourses(courses: List<ChallengeCreationCourseUiModel.Content.Course>) {
        asyncListDiffer.submitList(courses)
    }

    override fun getItemCount(): Int = asyncListDiffer.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainingViewHolder {
        val trainingViewHolder = TrainingViewHolder.Factory.create(parent, TrainingViewHolder.Mode.CHALLENGE)
        trainingViewHolder.itemView.setBackgroundResource(R.drawable.bg_challenge_creation_course)
        return trainingViewHolder
    }

    override fun onBindViewHolder(holder: TrainingViewHolder, position: Int) {
        val course = asyncListDiffer.currentList[position]
        holder.bind(course.uiModel)
        holder.itemView.isSelected = course.isSelected
        // The listener is set again on each bind so it captures this row's course. With no
        // callback, the tap is ignored.
        holder.itemView.setOnClickListener { onCourseClick?.invoke(course.uiModel.trainingId.id.toId()) }
    }
}
