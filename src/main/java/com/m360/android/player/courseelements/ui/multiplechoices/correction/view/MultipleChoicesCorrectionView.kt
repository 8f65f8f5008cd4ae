/*
 * Shows the correction of a multiple-choice question in a scrolling container: the question text,
 * its list of choices and a collapsible rich-text description with linked media. The layout is
 * inflated and the choice list is wired to its adapter once, at construction. After that, each
 * call to setUiModel replaces the question text, maps the model's items into the adapter's choices
 * and recomposes the description.
 */
package com.m360.android.player.courseelements.ui.multiplechoices.correction.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.correction.ui.view.CorrectionDetailView
import com.m360.android.player.databinding.MultipleChoicesCorrectionViewBinding
import com.m360.android.player.page.questions.choice.ChoiceAdapter
import com.m360.android.richtext.RichTextCollapsible
import com.m360.mobile.player.courseelements.ui.multiplechoices.correction.MultipleChoicesCorrectionUiModel
import com.m360.mobile.player.page.questions.choice.mapToChoice

@SuppressLint("ViewConstructor")
class MultipleChoicesCorrectionView(context: Context) : NestedScrollView(context),
    CorrectionDetailView {

    /**
     * Declared before binding because the binding's apply block attaches this adapter to the
     * choice list.
     */
    private val adapter = ChoiceAdapter()
    /**
     * Inflated with attachToRoot true, so the layout becomes this scroll view's child.
     */
    private val binding = MultipleChoicesCorrectionViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    ).apply {
        choicesView.adapter = adapter
        choicesView.addItemDecoration(
            MarginItemDecoration(
                resources = resources,
                bottom = R.dimen.multiplechoices_choice_spacing,
            )
        )
    }
    /**
     * The view itself is the scrolling container exposed through CorrectionDetailView.
     */
    override val scrollingView: ViewGroup = this

    fun setUiModel(uiModel: MultipleChoicesCorrectionUiModel) {
        binding.questionView.text = uiModel.question
        adapter.choices = uiModel.items.map(MultipleChoicesCorrectionUiModel.Item::mapToChoice)
        // The whole list is redrawn after each new model, so the choices must be set before this
        // refresh.
        adapter.notifyDataSetChanged()
        binding.richTextView.setContent {
            M360Theme {
                RichTextCollapsible(
                    richText = uiModel.questionDescriptionAndMedia.description,
                    mediaId = uiModel.questionDescriptionAndMedia.linkedMediaId,
                )
            }
        }
    }
}
