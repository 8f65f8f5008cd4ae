/*
 * Adapts a correction screen into a two-page pager: position 0 is a forum page and position 1 is a
 * detail page whose layout depends on the class of the correction's body model. Assigning either
 * correction or forumHighlight replaces the data and rebinds every page. The item count stays zero
 * until a correction is set, which is why the create and bind methods can dereference correction
 * with !! once RecyclerView asks for them. The forum holder created for position 0 is exposed
 * through forumViewHolder so the hosting screen can reach it directly.
 */
package com.m360.android.player.correction.ui.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.design.forumhighlights.ForumHighlightsView
import com.m360.mobile.design.forumhighlights.ForumHighlightsUiModel
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.area.correction.presenter.AreaCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.fillthegaps.correction.FillTheGapsCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.linker.correction.LinkerCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.multiplechoices.correction.MultipleChoicesCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.open.OpenEndedCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.order.correction.OrderCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.truefalse.correction.TrueFalseCorrectionUiModel

internal class CorrectionPagerAdapter(
    private val forumHighlightClickListener: ForumHighlightsView.ClickListener,
    private val scrollInit: (ViewGroup) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only in onCreateViewHolder when the forum page is created, and null before that; a later
     * creation overwrites it with the newer holder.
     */
    var forumViewHolder: CorrectionForumViewHolder? = null

    /**
     * Raw values are the ints RecyclerView stores as view types; fromRawValue maps them back and
     * returns null for an unknown value, which onCreateViewHolder turns into an exception.
     */
    private enum class ViewType(val rawValue: Int) {
        FORUM(0),
        DETAIL_TRUE_FALSE(10),
        DETAIL_MULTIPLE_CHOICES(11),
        DETAIL_FILL_THE_GAP(12),
        DETAIL_ORDER(13),
        DETAIL_LINKER(14),
        DETAIL_AREA(15),
        DETAIL_OPEN_ENDED(16);

        companion object {
            fun fromRawValue(value: Int): ViewType? = ViewType.entries.find { it.rawValue == value }
        }
    }

    /**
     * Each assignment calls notifyDataSetChanged, so both pages rebind; assigning null drops the
     * item count to 0 and empties the pager.
     */
    var correction: CorrectionUiModel.Content? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Starts as Loading until a real value arrives; every assignment rebinds both pages even
     * though only the forum holder reads this value.
     */
    var forumHighlight: ForumHighlightsUiModel = ForumHighlightsUiModel.Loading
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // The pager shows exactly two pages whenever a correction exists: the forum page first,
        // then the detail page.
        return if (correction == null) 0 else 2
    }

    /**
     * For example, position 1 with a LinkerCorrectionUiModel body yields DETAIL_LINKER and the raw
     * value 14; a body type not listed here, or any position other than 0 or 1, throws.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> ViewType.FORUM
        1 -> when (correction!!.bodyUiModel) {
            is TrueFalseCorrectionUiModel -> ViewType.DETAIL_TRUE_FALSE
            is MultipleChoicesCorrectionUiModel -> ViewType.DETAIL_MULTIPLE_CHOICES
            is FillTheGapsCorrectionUiModel -> ViewType.DETAIL_FILL_THE_GAP
            is OrderCorrectionUiModel -> ViewType.DETAIL_ORDER
            is LinkerCorrectionUiModel -> ViewType.DETAIL_LINKER
            is AreaCorrectionUiModel -> ViewType.DETAIL_AREA
            is OpenEndedCorrectionUiModel -> ViewType.DETAIL_OPEN_ENDED
            else -> throw IllegalArgumentException("Unknown correction ${correction!!.bodyUiModel}")
        }

        else -> throw IllegalArgumentException("Unknown position $position")
    }.rawValue

    /**
     * All detail view types go to the same factory, which receives the current body model rather
     * than the view type, so the choice of detail layout is made inside
     * CorrectionDetailViewHolder.create.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (ViewType.fromRawValue(viewType) ?: throw IllegalArgumentException("Unknown viewType $viewType")) {
            ViewType.FORUM -> CorrectionForumViewHolder.create(parent, forumHighlightClickListener)
                .also { forumViewHolder = it }

            ViewType.DETAIL_TRUE_FALSE, ViewType.DETAIL_MULTIPLE_CHOICES, ViewType.DETAIL_FILL_THE_GAP,
            ViewType.DETAIL_ORDER, ViewType.DETAIL_LINKER, ViewType.DETAIL_AREA, ViewType.DETAIL_OPEN_ENDED,
                -> CorrectionDetailViewHolder.create(correction!!.bodyUiModel, parent, scrollInit)
        }

    /**
     * The generic casts are unchecked, but they line up because getItemViewType gives each body
     * class its own view type, and RecyclerView only hands a recycled holder to a position with
     * the same view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is CorrectionForumViewHolder -> holder.bind(correction!!, forumHighlight)
        is CorrectionDetailViewHolder<*> -> when (val model = correction!!.bodyUiModel) {
            is TrueFalseCorrectionUiModel -> (holder as CorrectionDetailViewHolder<TrueFalseCorrectionUiModel>).bind(model)
            is MultipleChoicesCorrectionUiModel -> (holder as CorrectionDetailViewHolder<MultipleChoicesCorrectionUiModel>).bind(model)
            is FillTheGapsCorrectionUiModel -> (holder as CorrectionDetailViewHolder<FillTheGapsCorrectionUiModel>).bind(model)
            is OrderCorrectionUiModel -> (holder as CorrectionDetailViewHolder<OrderCorrectionUiModel>).bind(model)
            is LinkerCorrectionUiModel -> (holder as CorrectionDetailViewHolder<LinkerCorrectionUiModel>).bind(model)
            is AreaCorrectionUiModel -> (holder as CorrectionDetailViewHolder<AreaCorrectionUiModel>).bind(model)
            is OpenEndedCorrectionUiModel -> (holder as CorrectionDetailViewHolder<OpenEndedCorrectionUiModel>).bind(model)
            else -> throw IllegalArgumentException("Unknown correction ${correction!!.bodyUiModel}")
        }

        else -> throw IllegalArgumentException("Unknown viewHolder $holder")
    }
}
