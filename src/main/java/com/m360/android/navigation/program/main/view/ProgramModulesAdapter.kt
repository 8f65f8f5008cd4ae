/*
 * Displays a program's modules as a mix of four item kinds: training cards, course results,
 * spacers and classroom modules. Assigning items diffs the old list against the new one and
 * dispatches only the changed positions. Each item's class picks an ItemViewType whose ordinal
 * serves as the view type, and onCreateViewHolder maps that ordinal back through values(). One
 * injected listener serves both the training and the classroom holders.
 */
package com.m360.android.navigation.program.main.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.training.ClassroomViewHolder
import com.m360.android.design.training.TrainingViewHolder
import com.m360.android.navigation.program.main.model.CourseResult
import com.m360.android.navigation.program.main.model.CourseSpacer
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.design.TrainingUiModel
import javax.inject.Inject
import kotlin.properties.Delegates

class ProgramModulesAdapter @Inject constructor(
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener : TrainingViewHolder.Listener, ClassroomViewHolder.Listener

    /**
     * The observer runs after the new list is stored and computes the diff synchronously on the
     * assigning thread before notifying the adapter.
     */
    var items: List<Any> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        val diffResult = DiffUtil.calculateDiff(ProgramDetailsDiffCallback(oldValue, newValue))
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    /**
     * A ClassroomUiModel, for example, maps to NON_COURSE_MODULE and becomes view type 2; any
     * other class throws.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is TrainingUiModel -> ItemViewType.COURSE
        is CourseResult -> ItemViewType.COURSE_RESULT
        is CourseSpacer -> ItemViewType.COURSE_SPACER
        is ClassroomUiModel -> ItemViewType.NON_COURSE_MODULE
        else -> throw IllegalArgumentException("This adapter is not made to display " +
                "${items[position]}")
    }.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Reverses the ordinal mapping; both directions use ordinal, so reordering the enum stays
        // consistent.
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.COURSE -> TrainingViewHolder.Factory.create(
                parent,
                TrainingViewHolder.Mode.HORIZONTAL_LITE
            ).apply {
                setListener(listener)
            }

            ItemViewType.COURSE_RESULT -> CourseResultViewHolder.create(parent)
            ItemViewType.COURSE_SPACER -> CourseSpacerViewHolder.create(parent)
            ItemViewType.NON_COURSE_MODULE -> ClassroomViewHolder.Factory.create(parent).apply {
                this.listener = this@ProgramModulesAdapter.listener
            }
        }
    }

    /**
     * Spacer holders need no data, so they have no branch here; each cast matches because the view
     * type came from the item's class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is TrainingViewHolder -> holder.bind(item as TrainingUiModel)
            is CourseResultViewHolder -> holder.bind(item as CourseResult)
            is ClassroomViewHolder -> holder.bind(item as ClassroomUiModel)
        }
    }

    /**
     * The declaration order fixes the integer view types used by this adapter.
     */
    enum class ItemViewType {
        COURSE,
        COURSE_RESULT,
        NON_COURSE_MODULE,
        COURSE_SPACER,
    }
}
