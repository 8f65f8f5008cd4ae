/*
 * Shows the correction of a true/false question: the question text, a collapsible rich description
 * with its linked media, and an icon with a tinted background for the user's answer. setUiModel
 * fills every part from one model. setText sets the question at once but defers the overflow check
 * with post until the text view has been laid out. On overflow it shows the read-more control,
 * truncates the text with an ellipsis and opens a dialog with the full question on click.
 */
package com.m360.android.player.courseelements.ui.truefalse.correction.view

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.toColorInt
import com.m360.android.player.R
import com.m360.android.player.correction.ui.view.CorrectionDetailView
import com.m360.android.player.databinding.TrueFalseCorrectionViewBinding
import com.m360.android.richtext.RichTextCollapsible
import com.m360.android.util.extensions.overflowsWhenWrapped
import com.m360.mobile.player.courseelements.ui.truefalse.correction.TrueFalseCorrectionUiModel

class TrueFalseCorrectionView(context: Context) :
    ConstraintLayout(context),
    CorrectionDetailView {

    private val binding = TrueFalseCorrectionViewBinding.inflate(LayoutInflater.from(context), this, true)

    override val scrollingView: ViewGroup = binding.root

    fun setUiModel(uiModel: TrueFalseCorrectionUiModel) {
        setText(uiModel.question)
        binding.richTextView.setContent {
            M360Theme {
                RichTextCollapsible(
                    richText = uiModel.questionDescriptionAndMedia.description,
                    mediaId = uiModel.questionDescriptionAndMedia.linkedMediaId
                )
            }
        }

        // userAnswer is used as a drawable resource id, and its colour is turned into an int for
        // this context before tinting.
        binding.answerCheck.setImageResource(uiModel.userAnswer)
        binding.answerCheck.backgroundTintList = ColorStateList.valueOf(
            uiModel.userAnswerBackgroundColor.toColorInt(context)
        )
    }

    /**
     * Before layout the view has no size, so measuring here would be meaningless; post runs the
     * check after the first layout pass.
     */
    private fun setText(desc: String) = binding.text.setText(desc).let {
        binding.text.post {
            // The text is measured wrapped to the view width, so a long question that wraps to fit
            // does not count as overflow. If the text doesn't fit in the view, read more text will
            // be enabled.
            if (binding.text.overflowsWhenWrapped(desc)) {
                binding.readMore.visibility = VISIBLE
                // A second post waits for the layout that follows making readMore visible, which
                // can change the text's height.
                binding.text.post {
                    // Integer division drops a partial line: with a height of 200 and a lineHeight
                    // of 40, 5 lines fit and the text is capped at 4.
                    val maxLines: Int = binding.text.height / binding.text.lineHeight
                    binding.text.maxLines = maxLines - 1
                    binding.text.ellipsize = TextUtils.TruncateAt.END
                }

                binding.readMore.setOnClickListener {
                    showReadMoreAlert(desc)
                }
            }
        }
    }

    private fun showReadMoreAlert(desc: String) {

        val alertDialog = AlertDialog.Builder(context)
            .setView(R.layout.read_more_alert)
            .show()

        // Makes the window background transparent so only the inflated layout's own background
        // shows.
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The lookup works here because show() has already inflated the dialog's content.
        alertDialog.findViewById<TextView>(R.id.alertText).text = desc
        alertDialog.findViewById<View>(R.id.alertButton).setOnClickListener { alertDialog.dismiss() }
    }
}
