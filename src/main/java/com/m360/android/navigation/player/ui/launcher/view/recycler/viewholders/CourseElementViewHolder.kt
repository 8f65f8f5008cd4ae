/*
 * Shows one course element as a RecyclerView row. create inflates view_course_element, and bind
 * fills its icon, title and separator from a NavItem plus two flags the caller works out: whether
 * the element was played and whether it is the last row.
 */
package com.m360.android.navigation.player.ui.launcher.view.recycler.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.R
import com.m360.android.navigation.player.core.entity.NavItem
import com.m360.android.util.extensions.inflate

class CourseElementViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup) =
            CourseElementViewHolder(parent.inflate(R.layout.view_course_element))
    }


    private val iconView = itemView.findViewById<ImageView>(R.id.iconView)
    private val titleView = itemView.findViewById<TextView>(R.id.titleView)
    private val separator = itemView.findViewById<View>(R.id.separator)

    fun bind(courseElement: NavItem, played: Boolean, isLast: Boolean) {
        titleView.setText(courseElement.title)
        // A played element replaces its own icon with a check mark in the accent colour and fades
        // the title. Otherwise its iconRes is tinted gray and the title is drawn dark.
        if(played) {
            iconView.setImageResource(R.drawable.ic_check)
            iconView.setColorFilter(getColor(R.color.customColorAccent))
            titleView.setTextColor(getColor(R.color.silverChalice))
        } else {
            iconView.setImageResource(courseElement.iconRes)
            iconView.setColorFilter(getColor(R.color.doveGray))
            titleView.setTextColor(getColor(R.color.darkNight))
        }
        // INVISIBLE keeps the separator's space in the layout and only hides the line under the
        // last row.
        separator.visibility = if(isLast) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Resolves a colour resource to an ARGB int through the item view's resources.
     */
    private fun getColor(@ColorRes colorResId: Int): Int =
        itemView.resources.getColor(colorResId)
}
