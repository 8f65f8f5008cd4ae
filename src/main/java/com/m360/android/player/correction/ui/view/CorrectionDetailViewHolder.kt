/*
 * Hosts one correction body inside a list row. create inflates a container, builds the view class
 * that matches the body model's type, and lets the caller set up that view's scrolling child when
 * it implements CorrectionDetailView. It then adds the view to the container. bind later finds the
 * first view of the matching class in the container and passes it the model. The type lists in
 * createView and bind must stay in step: a model type present in only one of them either throws or
 * is never displayed.
 */
package com.m360.android.player.correction.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.player.courseelements.ui.area.correction.view.AreaCorrectionView
import com.m360.android.player.courseelements.ui.fillthegaps.correction.view.FillTheGapsCorrectionView
import com.m360.android.player.courseelements.ui.linker.correction.LinkerCorrectionView
import com.m360.android.player.courseelements.ui.multiplechoices.correction.view.MultipleChoicesCorrectionView
import com.m360.android.player.courseelements.ui.open.correction.view.OpenEndedCorrectionView
import com.m360.android.player.courseelements.ui.order.correction.view.OrderCorrectionView
import com.m360.android.player.courseelements.ui.truefalse.correction.view.TrueFalseCorrectionView
import com.m360.android.player.databinding.CorrectionDetailViewBinding
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.area.correction.presenter.AreaCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.fillthegaps.correction.FillTheGapsCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.linker.correction.LinkerCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.multiplechoices.correction.MultipleChoicesCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.open.OpenEndedCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.order.correction.OrderCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.truefalse.correction.TrueFalseCorrectionUiModel

@Suppress("UNCHECKED_CAST")
internal class CorrectionDetailViewHolder<BodyType : CorrectionUiModel.BodyUiModel>(
        private val binding: CorrectionDetailViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * The view created here fixes which model type the holder can show. A later bind with a
         * different supported type finds no matching view and does nothing.
         */
        fun <BodyType : CorrectionUiModel.BodyUiModel> create(uiModel: BodyType,
                                                              parent: ViewGroup,
                                                              scrollInit: (ViewGroup) -> Unit
        ): CorrectionDetailViewHolder<BodyType> {
            val binding = CorrectionDetailViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val viewHolder = CorrectionDetailViewHolder<BodyType>(binding)
            // Using the inflated root's context gives the new view the same theme as the parent
            // list.
            val createdView = viewHolder.createView(binding.root.context, uiModel)
            // scrollInit runs only when the view implements CorrectionDetailView and exposes a
            // non-null scrolling view. It runs before the view is added to the container.
            if (createdView is CorrectionDetailView) {
                createdView.scrollingView?.let { scrollView ->
                    scrollInit(scrollView)
                }
            }
            binding.correctionBodyContainer.addView(createdView)
            return viewHolder
        }
    }

    /**
     * Each branch produces a different view class, and the cast to View gives the when one type
     * that addView accepts. An unsupported model throws IllegalArgumentException while the holder
     * is being created.
     */
    private fun createView(context: Context, uiModel: BodyType)= when (uiModel) {
        is TrueFalseCorrectionUiModel -> TrueFalseCorrectionView(context)
        is MultipleChoicesCorrectionUiModel -> MultipleChoicesCorrectionView(context)
        is FillTheGapsCorrectionUiModel -> FillTheGapsCorrectionView(context)
        is OrderCorrectionUiModel -> OrderCorrectionView(context)
        is LinkerCorrectionUiModel -> LinkerCorrectionView(context)
        is AreaCorrectionUiModel -> AreaCorrectionView(context)
        is OpenEndedCorrectionUiModel -> OpenEndedCorrectionView(context)
        else -> {
            throw IllegalArgumentException("Unsupported correction $uiModel")
        }
    } as View

    fun bind(correctionBody: BodyType) {
        // allViews is a sequence of the container and all its descendants. Each branch below keeps
        // only views of the expected class and updates the first one; if none matches, setUiModel
        // is skipped silently.
        val existingViews = binding.correctionBodyContainer.allViews
        when (correctionBody) {
            is TrueFalseCorrectionUiModel -> existingViews.mapNotNull { it as? TrueFalseCorrectionView }.firstOrNull()?.setUiModel(correctionBody)
            is MultipleChoicesCorrectionUiModel -> existingViews.mapNotNull { it as? MultipleChoicesCorrectionView }.firstOrNull()?.setUiModel(correctionBody)
            is FillTheGapsCorrectionUiModel -> existingViews.mapNotNull { it as? FillTheGapsCorrectionView }.firstOrNull()?.setUiModel(correctionBody)
            is OrderCorrectionUiModel -> existingViews.mapNotNull { it as? OrderCorrectionView }.firstOrNull()?.setUiModel(correctionBody)
            is LinkerCorrectionUiModel -> existingViews.mapNotNull { it as? LinkerCorrectionView }.firstOrNull()?.setUiModel(correctionBody)
            is AreaCorrectionUiModel -> existingViews.mapNotNull { it as? AreaCorrectionView }.firstOrNull()?.setUiModel(correctionBody)
            is OpenEndedCorrectionUiModel -> existingViews.mapNotNull { it as? OpenEndedCorrectionView }.firstOrNull()?.setUiModel(correctionBody)
            else -> {
                // This fails for the same model types that createView rejects, so an unsupported
                // body fails on bind as well as on create.
                throw IllegalArgumentException("Unsupported correction $correctionBody")
            }
        }
    }
}
