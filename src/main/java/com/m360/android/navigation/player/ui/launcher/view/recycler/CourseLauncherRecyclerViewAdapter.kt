/*
 * Builds the course launcher rows from a list of DataItem values. Each item's viewType picks a
 * holder class in onCreateViewHolder, and onBindViewHolder casts the item back to the subtype that
 * class expects. Setting dataItems replaces the whole list and redraws every row. onVideoClicked
 * is handed over only when a holder is created, while listener is read each time a download row is
 * bound, so both should be set before the list is first shown.
 */
package com.m360.android.navigation.player.ui.launcher.view.recycler

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.navigation.player.ui.launcher.model.DataItem
import com.m360.android.navigation.player.ui.launcher.view.recycler.viewholders.CourseElementViewHolder
import com.m360.android.navigation.player.ui.launcher.view.recycler.viewholders.CourseNotPlayableViewHolder
import com.m360.android.navigation.player.ui.launcher.view.recycler.viewholders.HeaderViewHolder
import com.m360.android.navigation.player.ui.launcher.view.recycler.viewholders.stats.CourseStatsViewHolder
import com.m360.android.navigation.utils.richtext.MediaViewerLauncher
import com.m360.android.view.training.AboutTrainingViewHolder
import com.m360.android.view.training.DownloadTrainingViewHolder

import javax.inject.Inject

class CourseLauncherRecyclerViewAdapter @Inject constructor(
    private val mediaViewerLauncher: MediaViewerLauncher,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: DownloadTrainingViewHolder.Listener? = null
    var onVideoClicked: () -> Unit = {}
    /**
     * notifyDataSetChanged does no diffing, so every assignment rebinds all visible rows.
     */
    internal var dataItems: List<DataItem> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = dataItems.size

    /**
     * The item at each position decides its own view type, so these values must match the cases in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = dataItems[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType outside 1 to 6 throws, so a DataItem that reports another value crashes
        // here when its row is created.
        return when (viewType) {
            // The lambda is captured now, so replacing onVideoClicked later does not reach holders
            // that already exist.
            1 ->
                AboutTrainingViewHolder.create(parent, mediaViewerLauncher, onVideoClicked)
            2 -> DownloadTrainingViewHolder.create(parent)
            3 -> HeaderViewHolder.create(parent)
            4 -> CourseStatsViewHolder.create(parent)
            5 -> CourseElementViewHolder.create(parent)
            6 -> CourseNotPlayableViewHolder.create(parent)
            else -> throw IllegalArgumentException("DataItem isn't supported")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataItem = dataItems[position]
        // Each branch casts the item to the subtype it expects; if a position's viewType and
        // subtype disagree, the cast throws ClassCastException. The not-playable holder needs no
        // data.
        when (holder) {
            is AboutTrainingViewHolder -> dataItem.run {
                (this as DataItem.About).apply {
                    holder.bind(videoThumbnailImage, courseDescription, baseUrl)
                }
            }
            is HeaderViewHolder -> dataItem.run {
                (this as DataItem.Header).apply {
                    holder.bind(titleStringResId)
                }
            }
            is CourseStatsViewHolder -> dataItem.run {
                (this as DataItem.Stats).apply {
                    holder.bind(medianTime, successRate, duration)
                }
            }
            is CourseElementViewHolder -> dataItem.run {
                (this as DataItem.Item).apply {
                    holder.bind(navItem, played, isLast)
                }
            }
            is CourseNotPlayableViewHolder -> {}
            is DownloadTrainingViewHolder -> dataItem.run {
                (this as DataItem.DownloadCourse).apply {
                    // If listener is still null at bind time, null is passed on, and setting it
                    // later only affects rows bound afterwards.
                    holder.bind(downloadState, listener)
                }
            }
            else -> throw IllegalArgumentException("ViewHolder isn't supported")
        }
    }
}
