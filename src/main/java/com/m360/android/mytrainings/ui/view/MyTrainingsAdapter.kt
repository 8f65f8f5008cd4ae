/*
 * Flattens titled sections of trainings into one list of title strings and training models, and
 * shows it in a RecyclerView. Setting sections rebuilds that list, and its observable delegate
 * diffs the old list against the new one with MyTrainingsDiffUtilCallback before sending the
 * changes to the adapter. Each row's view type follows from whether its entry is a String.
 */
package com.m360.android.mytrainings.ui.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.list.SectionTitleViewHolder
import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.design.TrainingUiModel
import kotlin.properties.Delegates

internal class MyTrainingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener : TrainingViewHolder.Listener

    /**
     * Handed to each training holder only when it is created, so a later change does not reach
     * holders that already exist.
     */
    var listener: Listener? = null

    var sections: List<Pair<String, List<TrainingUiModel>>> = emptyList()
        set(value) {
            field = value
            // For example, [("A", [t1, t2]), ("B", [])] becomes ["A", t1, t2, "B"], and an empty
            // section still gets its title row.
            list = field.flatMap { section ->
                val (id, trainings) = section
                buildList {
                    add(id)
                    addAll(trainings)
                }
            }
        }

    /**
     * On each assignment, the diff is computed on the calling thread after the new value is
     * stored, so getItemCount already matches the dispatched updates.
     */
    private var list: List<Any> by Delegates.observable(initialValue = emptyList()) { _, old, new ->
        DiffUtil.calculateDiff(MyTrainingsDiffUtilCallback(oldValue = old, newValue = new))
            .dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        // Any String entry is a title; every other entry is treated as a training.
        return if (list[position] is String) VIEW_TYPE_TITLE else VIEW_TYPE_TRAINING
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_TITLE) {
            SectionTitleViewHolder.create(parent = parent)
        } else {
            TrainingViewHolder.Factory.create(parent = parent, mode = TrainingViewHolder.Mode.HORIZONTAL)
                .also { it.setListener(listener) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionTitleViewHolder) {
            holder.bind(status = list[position] as String)
        } else if (holder is TrainingViewHolder) {
            holder.bind(trainingUiModel = list[position] as TrainingUiModel)
        }
    }

    companion object {
        const val VIEW_TYPE_TRAINING = 0
        const val VIEW_TYPE_TITLE = 1
    }
}
