/*
 * Renders one course result row in the program RecyclerView: a success-condition text beside a
 * vertical bar, two circles and an icon. create inflates the row, the init block looks up its five
 * views once, and bind picks one of two styling paths from isSucceeded. Both paths set the same
 * properties: bar and circle tints, text color, the elevation of the circles and text, and the
 * icon with its tint. Because of this, a recycled holder keeps no styling from the item it showed
 * before.
 */
package com.m360.android.navigation.program.main.view

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.R
import com.m360.android.navigation.program.main.model.CourseResult

class CourseResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup): CourseResultViewHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.view_course_result, parent, false)
            return CourseResultViewHolder(view)
        }
    }

    private val imageView: ImageView
    private val verticalBar: View
    private val innerCircle: View
    private val outterCircle: View
    private val textView: TextView

    init {
        imageView = itemView.findViewById(R.id.image)
        verticalBar = itemView.findViewById(R.id.verticalBar)
        innerCircle = itemView.findViewById(R.id.innerCircle)
        outterCircle = itemView.findViewById(R.id.outterCircle)
        textView = itemView.findViewById(R.id.text)
    }

    /**
     * The text is set the same way in both branches, so only the styling depends on isSucceeded.
     */
    fun bind(courseResult: CourseResult) {
        textView.text = courseResult.successCondition

        if (courseResult.isSucceeded) {
            setupViewForSucceeded()
        } else {
            setupViewForLocked()
        }
    }

    private fun setupViewForSucceeded() {
        val elevatedViews = listOf(outterCircle, innerCircle, textView)
        verticalBar.backgroundTintList = getColor(R.color.correctAnswer)
        outterCircle.backgroundTintList = getColor(R.color.white)
        innerCircle.backgroundTintList = getColor(R.color.correctAnswer)
        textView.setTextColor(getColor(R.color.correctAnswer))
        // getDimension returns pixels, and all three views get the same elevation.
        elevatedViews.forEach { view ->
            view.elevation = itemView.resources.getDimension(R.dimen.program_detail_element_elevation)
        }
        imageView.setImageResource(R.drawable.ic_check)
        imageView.imageTintList = getColor(R.color.white)
    }

    private fun setupViewForLocked() {
        val elevatedViews = listOf(outterCircle, innerCircle, textView)
        val coloredViews = listOf(verticalBar, outterCircle, innerCircle)
        coloredViews.forEach { it.backgroundTintList = getColor(R.color.gallery) }
        textView.setTextColor(getColor(R.color.silverChalice))
        // Elevation is reset to 0 so that a holder reused from a succeeded row loses its raised
        // look.
        elevatedViews.forEach { view ->
            view.elevation = 0f
        }
        imageView.setImageResource(R.drawable.ic_lock)
        imageView.imageTintList = getColor(R.color.silverChalice)
    }

    /**
     * Resolves the color against the item view's context and wraps it as a single-color
     * ColorStateList, the type the tint setters take.
     */
    private fun getColor(@ColorRes resourceId: Int): ColorStateList {
        return ColorStateList.valueOf(ContextCompat.getColor(itemView.context, resourceId))
    }
}
