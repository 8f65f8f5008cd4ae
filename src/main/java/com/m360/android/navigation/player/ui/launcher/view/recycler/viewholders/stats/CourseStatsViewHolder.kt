/*
 * Shows a course statistics row with three optional figures: median time, success rate and
 * duration. bind hands each value to its own helper. Each helper hides its view when the value is
 * null, and otherwise fills the view and shows it. bindSeparator must run last because it reads
 * the visibility those helpers have just set. Median time and success rate go to StatisticalView
 * rings, and duration goes to a CourseDurationView.
 */
package com.m360.android.navigation.player.ui.launcher.view.recycler.viewholders.stats

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.R
import com.m360.android.navigation.player.ui.launcher.view.recycler.viewholders.stats.views.CourseDurationView
import com.m360.android.navigation.player.ui.launcher.view.recycler.viewholders.stats.views.StatisticalView
import com.m360.android.util.extensions.inflate

import java.text.NumberFormat

class CourseStatsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): CourseStatsViewHolder =
            CourseStatsViewHolder(parent.inflate(R.layout.view_course_stats))
    }

    private val medianTimeView = itemView.findViewById<StatisticalView>(R.id.average_length_layout)
    private val successRateView = itemView.findViewById<StatisticalView>(R.id.success_layout)
    private val separator = itemView.findViewById<View>(R.id.separator)
    private val courseDurationView = itemView.findViewById<CourseDurationView>(R.id.courseDurationView)

    fun bind(
        medianTime: String?,
        successRate: Double?,
        duration: Int?
    ) {
        bindMedianTimeView(medianTime)
        bindSuccessRateView(successRate)
        bindDurationView(duration)
        bindSeparator()
    }

    private fun bindMedianTimeView(medianTime: String?) {
        if(medianTime == null) {
            medianTimeView.visibility = View.GONE
        } else {
            medianTimeView.visibility = View.VISIBLE
            val color = ContextCompat.getColor(itemView.context, R.color.customColor)
            val description = itemView.context.getString(R.string.chart_median_time)
            // The median time arrives as a ready display string with no ratio behind it, so its
            // ring is always drawn full at 100.
            medianTimeView.bind(
                value = medianTime,
                description = description,
                progress = 100.0,
                color = color
            )
        }
    }

    private fun bindSuccessRateView(success: Double?) {
        if(success == null) {
            successRateView.visibility = View.GONE
        } else {
            successRateView.visibility = View.VISIBLE
            // success is a 0 to 100 percentage. For example, 87.5 is divided to 0.875, which the
            // default-locale percent format shows as 88% in English. The undivided 87.5 goes to
            // the ring as its progress.
            val value = NumberFormat.getPercentInstance().format(success / 100.0)
            val color = ContextCompat.getColor(itemView.context, R.color.customColorAccent)
            val description = itemView.context.getString(R.string.chart_success)
            successRateView.bind(
                value = value,
                description = description,
                progress = success,
                color = color
            )
        }
    }

    private fun bindDurationView(duration: Int?) {
        if(duration == null) {
            courseDurationView.visibility = View.GONE
        } else {
            courseDurationView.duration = duration
            courseDurationView.visibility = View.VISIBLE
        }
    }

    private fun bindSeparator() {
        // The separator shows only when the duration view and at least one of the two statistical
        // views are visible. For example, a success rate with a null duration leaves it GONE.
        // isVisible here checks each view's own visibility flag as just set by the helpers.
        val firstLineVisible = medianTimeView.isVisible || successRateView.isVisible
        val secondLineVisible = courseDurationView.isVisible
        separator.visibility = if(firstLineVisible && secondLineVisible) View.VISIBLE else View.GONE
    }
}
