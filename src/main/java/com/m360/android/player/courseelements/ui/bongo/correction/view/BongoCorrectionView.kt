/*
 * Displays a bongo question's correction inside a scroll view that also acts as its own scrolling
 * container. setUiModel fills in the question text. It also shows a description button only when
 * the model carries description and media, and tapping that button opens a dialog. The caller
 * decides what the next button does through setNextClickListener.
 */
package com.m360.android.player.courseelements.ui.bongo.correction.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.m360.android.player.correction.ui.view.CorrectionDetailView
import com.m360.android.player.courseelements.ui.decription.view.QuestionDescriptionDialog
import com.m360.android.player.databinding.BongoCorrectionViewBinding
import com.m360.mobile.player.courseelements.ui.bongo.correction.BongoCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionAndMedia

class BongoCorrectionView(context: Context) : NestedScrollView(context), CorrectionDetailView {

    /**
     * attachToRoot is true, so the inflated layout becomes this view's direct child.
     */
    private val binding: BongoCorrectionViewBinding = BongoCorrectionViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    override val scrollingView: ViewGroup
        get() = this

    fun setNextClickListener(listener: View.OnClickListener) {
        binding.nextButton.setOnClickListener(listener)
    }


    fun setUiModel(uiModel: BongoCorrectionUiModel) {
        binding.questionView.text = uiModel.question

        binding.descriptionMediaButton.isVisible = uiModel.descriptionAndMedia != null
        binding.descriptionMediaButton.setOnClickListener {
            // This only runs while the button is visible, and the button is visible only when
            // descriptionAndMedia is non-null.
            showDescriptionAndMediaDialog(uiModel.descriptionAndMedia!!)
        }
    }

    private fun showDescriptionAndMediaDialog(descriptionAndMedia: QuestionDescriptionAndMedia) {
        (context as? AppCompatActivity)?.supportFragmentManager?.let {
            QuestionDescriptionDialog.newInstance(descriptionAndMedia)
                .show(it, null)
        }
    }
}
