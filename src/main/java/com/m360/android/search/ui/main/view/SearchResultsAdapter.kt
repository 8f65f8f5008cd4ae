/*
 * Holds the mixed search results shown in a RecyclerView and maps each one to a view holder by
 * type. setContent replaces the list, optionally appends a HasMoreUiModel row, and diffs it
 * against the previous contents. onCreateViewHolder picks the holder from getItemViewType, and
 * onBindViewHolder binds the model and wires the shared listener. useGridLayout is read only when
 * a training holder is created, so changing it affects only holders made afterwards.
 */
package com.m360.android.search.ui.main.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.course.CourseElementViewHolder
import com.m360.android.design.group.GroupViewHolder
import com.m360.android.design.training.TrainingViewHolder
import com.m360.android.design.user.UserViewHolder
import com.m360.mobile.design.CourseElementUiModel
import com.m360.mobile.design.TrainingUiModel

internal class SearchResultsAdapter(
    var listener: Listener,
    var useGridLayout: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TRAINING = 0
        const val COURSE_ELEMENT = 1
        const val MORE = 2
    }

    private val items: MutableList<Any> = mutableListOf()

    fun setContent(results: List<Any>, hasMore: Boolean = true) {
        // The snapshot is taken before items is mutated, because the diff needs the previous list.
        val oldItems = items.toList()

        items.clear()
        items.addAll(results)
        // The load-more row always sits last, after every result.
        if (hasMore) items.add(HasMoreUiModel)

        val diffResult = DiffUtil.calculateDiff(SearchDiffUtilCallback(oldItems, items))

        var oldIndices = oldItems.indices.toList()
        // The trailing load-more row is left out of the order check, so its shift to the new end
        // is not counted as reordering.
        if (oldItems.lastOrNull() is HasMoreUiModel) {
            oldIndices = oldIndices.dropLast(1)
        }

        // Example: old [A, B, More] and new [A, B, C, More] give [0, 1] both times and animate;
        // new [B, A] gives [1, 0], and removing A gives NO_POSITION, and either case forces a full
        // refresh.
        val newIndices = oldIndices.map { diffResult.convertOldPositionToNew(it) }

        // Animate only when the initial order is preserved
        if (oldIndices == newIndices) {
            diffResult.dispatchUpdatesTo(this)
        } else {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    /**
     * Only trainings, course elements and the load-more row are renderable; any other item type
     * throws.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is TrainingUiModel -> TRAINING
        is CourseElementUiModel -> COURSE_ELEMENT
        is HasMoreUiModel -> MORE
        else -> throw UnsupportedOperationException("Unsupported search result data type")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TRAINING -> TrainingViewHolder.create(
                parent,
                getTrainingViewMode(),
            )
            COURSE_ELEMENT -> CourseElementViewHolder.create(parent)
            MORE -> MoreViewHolder.create(parent)
            else -> throw UnsupportedOperationException("Unsupported search result data type")
        }
    }

    private fun getTrainingViewMode() = if (useGridLayout) {
        TrainingViewHolder.Mode.SMALL
    } else {
        TrainingViewHolder.Mode.HORIZONTAL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TrainingViewHolder -> {
                holder.setListener(listener)

                holder.bind(items[position] as TrainingUiModel)
            }
            is CourseElementViewHolder -> {
                val model = items[position] as CourseElementUiModel

                // Non-clickable course elements get no listener, so taps on them reach no handler.
                holder.listener = if (model.isClickable) listener else null

                holder.bind(model)
            }
            is MoreViewHolder -> {
                // Nothing to do
            }
            else -> throw UnsupportedOperationException("Unsupported search result data type")
        }
    }

    interface Listener :
        TrainingViewHolder.Listener,
        UserViewHolder.Listener,
        GroupViewHolder.Listener,
        CourseElementViewHolder.Listener
}
