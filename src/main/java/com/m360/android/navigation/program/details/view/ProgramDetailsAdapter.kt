/*
 * Displays a program's detail screen as one list of mixed items: an about section, the download
 * state, trainings, course results and non-course modules. Callers assign items, and the
 * observable delegate diffs the old list against the new one and sends the changes to this
 * adapter. An item's runtime class picks a view-type constant, that constant picks the holder to
 * inflate, and the holder's class picks the cast and bind call, so these three when blocks must
 * stay in step. Clicks go to the injected Listener, which extends the listeners of the download,
 * training and non-course-module holders.
 */
package com.m360.android.navigation.program.details.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.android.design.training.NonCourseModuleUiModel
import com.m360.android.design.training.NonCourseModuleViewHolder
import com.m360.android.design.training.TrainingViewHolder
import com.m360.android.navigation.program.details.model.AboutProgram
import com.m360.android.navigation.program.details.model.CourseResult
import com.m360.android.navigation.utils.richtext.MediaViewerLauncher
import com.m360.android.view.training.AboutTrainingViewHolder
import com.m360.android.view.training.DownloadTrainingViewHolder
import com.m360.mobile.design.TrainingUiModel
import javax.inject.Inject
import kotlin.properties.Delegates

/**
 * Adapter to display all the elements of a program (description, agenda, etc.)
 */
class ProgramDetailsAdapter @Inject constructor(
    private val listener: Listener,
    private val mediaViewerLauncher: MediaViewerLauncher
) : RecyclerView.Adapter<ViewHolder>() {

    /* List made up of the different items in the recycler view */
    var items: List<Any> by Delegates.observable(emptyList()) { _, oldList, newList ->
        val callback = ProgramDetailsDiffCallback(oldList, newList)
        // The diff runs on the calling thread before RecyclerView is notified; assigning the same
        // list instance again yields no updates, since both sides compare equal.
        DiffUtil.calculateDiff(callback).dispatchUpdatesTo(this)
    }

    /**
     * Interface representing the interactions with the view
     */
    interface Listener : DownloadTrainingViewHolder.Listener, TrainingViewHolder.Listener,
        NonCourseModuleViewHolder.Listener {
        /**
         * Called when the media is clicked
         */
        fun onMediaClick()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Any item outside the five handled classes, for example a String, throws here, so items
        // must hold only these types.
        return when (val item = items[position]) {
            is AboutProgram -> ITEM_VIEW_TYPE_ABOUT
            is DownloadState -> ITEM_VIEW_TYPE_DOWNLOAD
            is TrainingUiModel -> ITEM_VIEW_TYPE_COURSE
            is CourseResult -> ITEM_VIEW_TYPE_COURSE_RESULT
            is NonCourseModuleUiModel -> ITEM_VIEW_TYPE_NON_COURSE_MODULE
            else -> throw IllegalArgumentException("This adapter is not made to display $item")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_ABOUT -> AboutTrainingViewHolder
                .create(parent, mediaViewerLauncher) { listener.onMediaClick() }
            ITEM_VIEW_TYPE_DOWNLOAD -> DownloadTrainingViewHolder
                .create(parent)
            // The listener is attached once at creation, so recycled holders keep it and bind
            // passes only the model.
            ITEM_VIEW_TYPE_COURSE -> TrainingViewHolder.Factory
                .create(parent, TrainingViewHolder.Mode.HORIZONTAL)
                .also { it.setListener(listener) }
            ITEM_VIEW_TYPE_COURSE_RESULT -> CourseResultViewHolder
                .create(parent)
            ITEM_VIEW_TYPE_NON_COURSE_MODULE -> NonCourseModuleViewHolder.Factory
                .create(parent)
                .also { it.listener = listener }
            else -> throw IllegalArgumentException("Unknown item view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        // The casts rely on onCreateViewHolder having built the holder from this same item's view
        // type; a mismatch throws ClassCastException, and a holder matching no branch is left
        // unbound.
        when (holder) {
            is AboutTrainingViewHolder -> bindAbout(holder, item as AboutProgram)
            is DownloadTrainingViewHolder -> holder.bind(item as DownloadState, listener)
            is TrainingViewHolder -> holder.bind(item as TrainingUiModel)
            is CourseResultViewHolder -> holder.bind(item as CourseResult)
            is NonCourseModuleViewHolder -> holder.bind(item as NonCourseModuleUiModel)
        }
    }

    private fun bindAbout(holder: AboutTrainingViewHolder, about: AboutProgram) {
        holder.bind(about.mediaImage, about.description, about.baseUrl)
    }

    companion object {
        /**
         * These are the values getItemViewType returns; each must be distinct, because
         * RecyclerView pools holders by view type.
         */
        private const val ITEM_VIEW_TYPE_ABOUT = 0
        const val ITEM_VIEW_TYPE_DOWNLOAD = 1
        const val ITEM_VIEW_TYPE_COURSE = 2
        const val ITEM_VIEW_TYPE_COURSE_RESULT = 3
        const val ITEM_VIEW_TYPE_NON_COURSE_MODULE = 4
    }
}
