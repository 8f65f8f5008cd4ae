/*
 * Shows a page's components in a RecyclerView, one row per PageComponent. Assigning a new list to
 * components diffs it against the previous list with ChoicePageDiffUtilCallback and dispatches the
 * changes; nothing is applied unless a list is assigned. getItemViewType maps each component to
 * one of the cell constants, splitting questions further by their question type.
 * onCreateViewHolder turns that constant into a holder built with the shared ViewModelStoreOwner,
 * presentation type and offline flag, and onBindViewHolder passes the component's data to it.
 * Recycle, attach and detach events are forwarded to holders that are PageComponentViewHolder.
 */
package com.m360.android.player.page

import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.player.page.components.correctionTitle.CorrectionTitleViewHolder
import com.m360.android.player.page.components.forumHighlight.ForumHighlightsViewHolder
import com.m360.android.player.page.components.richtext.QuestionDescriptionAndMediaViewHolder
import com.m360.android.player.page.components.sectionTitle.SectionTitleViewHolder
import com.m360.android.player.page.questions.PageQuestionViewHolder
import com.m360.android.player.page.questions.choice.ChoiceQuestionViewHolder
import com.m360.android.player.page.questions.fillthegap.FillTheGapQuestionViewHolder
import com.m360.android.player.page.questions.linker.LinkerQuestionViewHolder
import com.m360.android.player.page.questions.open.OpenQuestionViewHolder
import com.m360.android.player.page.questions.order.OrderQuestionViewHolder
import com.m360.android.player.page.questions.screencast.ScreenCastQuestionViewHolder
import com.m360.android.player.page.questions.truefalse.TrueFalseQuestionViewHolder
import com.m360.android.player.page.questions.videopitch.VideoPitchQuestionViewHolder
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElement
import kotlin.properties.Delegates

class PageAdapter(
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val presentationType: Course.PresentationType,
    private val isOffline: Boolean,
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Each constant is a distinct view type. getItemViewType and onCreateViewHolder must agree on
     * these values, because a value returned by the first with no branch in the second makes
     * onCreateViewHolder throw IllegalArgumentException.
     */
    companion object {
        const val SECTION_TITLE_CELL = 0
        const val CHOICE_QUESTION_CELL = 1
        const val FILL_THE_GAP_QUESTION_CELL = 2
        const val LINKER_QUESTION_CELL = 3
        const val ORDER_QUESTION_CELL = 4
        const val TRUE_FALSE_QUESTION_CELL = 5
        const val OPEN_QUESTION_CELL = 6
        const val VIDEO_PITCH_QUESTION_CELL = 7
        const val SCREENCAST_QUESTION_CELL = 8
        const val RICH_TEXT_CELL = 9
        const val CORRECTION_TITLE_CELL = 10
        const val FORUM_HIGHLIGHT_CELL = 11
    }

    // Every new list is diffed against the previous one and the changes are dispatched to the adapter
    var components: List<PageComponent> by Delegates.observable(listOf(), { _, old, new ->
        DiffUtil.calculateDiff(ChoicePageDiffUtilCallback(old, new)).dispatchUpdatesTo(this)
    })

    override fun getItemCount(): Int = components.size

    /**
     * Indexes components directly, so the position must lie inside the current list.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val component = this.components[position]) {
            is PageComponent.SectionTitle -> SECTION_TITLE_CELL
            is PageComponent.QuestionDescriptionAndMedia -> RICH_TEXT_CELL
            is PageComponent.Question -> getQuestionViewType(component)
            is PageComponent.CorrectionTitle -> CORRECTION_TITLE_CELL
            is PageComponent.ForumHighlights -> FORUM_HIGHLIGHT_CELL
        }
    }

    /**
     * Question types without a branch throw NotImplementedError. Supporting a new type therefore
     * needs a constant, a branch here and a holder in onCreateViewHolder. For example,
     * MULTIPLE_CHOICES yields 1, which onCreateViewHolder turns into a ChoiceQuestionViewHolder.
     */
    private fun getQuestionViewType(component: PageComponent.Question): Int {
        return when (component.questionType) {
            CourseElement.QuestionType.FILL_THE_GAPS -> FILL_THE_GAP_QUESTION_CELL
            CourseElement.QuestionType.MULTIPLE_CHOICES -> CHOICE_QUESTION_CELL
            CourseElement.QuestionType.LINKER -> LINKER_QUESTION_CELL
            CourseElement.QuestionType.ORDER -> ORDER_QUESTION_CELL
            CourseElement.QuestionType.TRUE_FALSE -> TRUE_FALSE_QUESTION_CELL
            CourseElement.QuestionType.OPEN -> OPEN_QUESTION_CELL
            CourseElement.QuestionType.VIDEO_PITCH -> VIDEO_PITCH_QUESTION_CELL
            CourseElement.QuestionType.SCREENCAST -> SCREENCAST_QUESTION_CELL
            else -> throw NotImplementedError("Question type ${component.questionType} is not supported in page adapter")
        }
    }

    /**
     * Linker and forum highlight holders are created without the presentation type. Section title,
     * rich text and correction title holders are built from the parent alone and get neither the
     * ViewModelStoreOwner nor the offline flag.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return when (viewType) {
            SECTION_TITLE_CELL -> SectionTitleViewHolder(parent)
            CHOICE_QUESTION_CELL -> ChoiceQuestionViewHolder.create(viewModelStoreOwner, parent, presentationType, isOffline)
            FILL_THE_GAP_QUESTION_CELL -> FillTheGapQuestionViewHolder.create(viewModelStoreOwner, parent, presentationType, isOffline)
            LINKER_QUESTION_CELL -> LinkerQuestionViewHolder.create(viewModelStoreOwner, parent, isOffline)
            ORDER_QUESTION_CELL -> OrderQuestionViewHolder.create(viewModelStoreOwner, parent, presentationType, isOffline)
            TRUE_FALSE_QUESTION_CELL -> TrueFalseQuestionViewHolder.create(viewModelStoreOwner, parent, presentationType, isOffline)
            OPEN_QUESTION_CELL -> OpenQuestionViewHolder.create(viewModelStoreOwner, parent, presentationType, isOffline)
            VIDEO_PITCH_QUESTION_CELL -> VideoPitchQuestionViewHolder.create(viewModelStoreOwner, parent, presentationType, isOffline)
            SCREENCAST_QUESTION_CELL -> ScreenCastQuestionViewHolder.create(viewModelStoreOwner, parent, presentationType, isOffline)
            RICH_TEXT_CELL -> QuestionDescriptionAndMediaViewHolder(parent)
            CORRECTION_TITLE_CELL -> CorrectionTitleViewHolder(parent)
            FORUM_HIGHLIGHT_CELL -> ForumHighlightsViewHolder.create(viewModelStoreOwner, parent, isOffline)
            else -> throw IllegalArgumentException("View type")
        }
    }

    /**
     * The superclass call runs before the holder's own hook. Holders that are not
     * PageComponentViewHolder are passed over by the safe cast.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? PageComponentViewHolder)?.onRecycled()
    }

    /**
     * A holder can be attached and detached several times while it stays bound. A
     * PageComponentViewHolder gets onAttach each time it enters the window and onDetach each time
     * it leaves, separately from onRecycled.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? PageComponentViewHolder)?.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? PageComponentViewHolder)?.onDetach()
    }

    /**
     * Each holder is cast to the type expected for its component. If the cast fails, for instance
     * when the view type and the component disagree, the row stays unbound and no error is raised.
     * Every question row is bound through PageQuestionViewHolder, so a question holder that is not
     * one shows nothing. Forum highlights also receive whether social actions are enabled.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val component = this.components[position]
        when (component) {
            is PageComponent.SectionTitle -> {
                (holder as? SectionTitleViewHolder)?.bind(component.uiModel)
            }

            is PageComponent.QuestionDescriptionAndMedia -> {
                (holder as? QuestionDescriptionAndMediaViewHolder)?.bind(component.uiModel)
            }

            is PageComponent.Question -> {
                (holder as? PageQuestionViewHolder)?.bind(
                    component.courseId,
                    component.courseElementId,
                    component.courseElementType,
                    component.courseElementMode,
                    component.navigator,
                )
            }

            is PageComponent.CorrectionTitle -> {
                (holder as? CorrectionTitleViewHolder)?.bind(component.uiModel)
            }

            is PageComponent.ForumHighlights -> {
                (holder as? ForumHighlightsViewHolder)?.bind(
                    component.courseId,
                    component.courseElementId,
                    component.courseElementType,
                    component.isSocialActionEnabled,
                    component.navigator,
                )
            }
        }
    }
}
