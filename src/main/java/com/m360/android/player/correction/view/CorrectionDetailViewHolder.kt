/*
 * Builds the correction-detail page of the pager. The companion factory inflates the layout and
 * stores the next-button listener. Each bind creates a fresh body view chosen by the runtime type
 * of the body model, fills it with that model, and swaps it into the container. Only body views
 * that are CorrectionDetailView receive the next listener. Any model type that no branch matches
 * falls back to a MockCorrectionView that is never given the model.
 */
package com.m360.android.player.correction.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.player.correction.CorrectionContract
import com.m360.android.player.courseelements.ui.MockCorrectionView
import com.m360.android.player.courseelements.ui.area.correction.AreaCorrectionContract
import com.m360.android.player.courseelements.ui.fillthegaps.correction.FillTheGapsCorrectionContract
import com.m360.android.player.courseelements.ui.linker.correction.LinkerCorrectionUiModel
import com.m360.android.player.courseelements.ui.multiplechoices.correction.MultipleChoicesCorrectionContract
import com.m360.android.player.courseelements.ui.openendedquestioncorrection.OpenEndedCorrectionContract
import com.m360.android.player.courseelements.ui.openendedquestioncorrection.view.OpenEndedCorrectionView
import com.m360.android.player.courseelements.ui.order.correction.OrderCorrectionContract
import com.m360.android.player.courseelements.ui.truefalse.correction.TrueFalseCorrectionContract
import com.m360.android.player.databinding.CorrectionDetailViewBinding

class CorrectionDetailViewHolder(private val binding: CorrectionDetailViewBinding, private val nextClickListener: View.OnClickListener) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Each call removes earlier body views from the container before adding the new one, so
     * binding the same holder again shows a single body.
     */
    fun bind(correction: CorrectionContract.UiModel.Content) {
        val context = binding.root.context

        // A new body view is built on every bind rather than reused, so nothing from the previous
        // body view carries over to the next one.
        val correctionView = createView(context, correction.bodyUiModel)
        // Views that are not CorrectionDetailView are shown without the next listener, so they get
        // no next action from this holder.
        if (correctionView is CorrectionDetailView) {
            correctionView.setNextClickListener(nextClickListener)
        }
        binding.correctionBodyContainer.removeAllViews()
        binding.correctionBodyContainer.addView(correctionView)
    }

    private fun createView(context: Context, bodyUiModel: CorrectionContract.BodyUiModel): View {
        // Branches are tried top to bottom and the first type match wins. Each matched view gets
        // its model through setUiModel before it is returned.
        return when (bodyUiModel) {
            is TrueFalseCorrectionContract.UiModel -> TrueFalseCorrectionView(context).apply { setUiModel(bodyUiModel) }
            is MultipleChoicesCorrectionContract.UiModel -> MultipleChoicesCorrectionView(context).apply { setUiModel(bodyUiModel) }
            is FillTheGapsCorrectionContract.UiModel -> FillTheGapsCorrectionView(context).apply { setUiModel(bodyUiModel) }
            is OrderCorrectionContract.UiModel -> OrderCorrectionView(context).apply { setUiModel(bodyUiModel) }
            is LinkerCorrectionUiModel -> LinkerCorrectionView(context).apply { setUiModel(bodyUiModel) }
            is AreaCorrectionContract.UiModel -> AreaCorrectionView(context).apply { setUiModel(bodyUiModel) }
            is OpenEndedCorrectionContract.UiModel -> OpenEndedCorrectionView(context).apply { setUiModel(bodyUiModel) }
            else -> MockCorrectionView(context)
        }
    }

    companion object {
        /**
         * Inflating with attachToRoot false leaves attaching the item view to RecyclerView, which
         * requires that holder views have no parent yet.
         */
        fun create(parent: ViewGroup, nextClickListener: View.OnClickListener): CorrectionDetailViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return CorrectionDetailViewHolder(CorrectionDetailViewBinding.inflate(inflater, parent, false), nextClickListener)
        }
    }
}
