/*
 * Shows a question's description as plain text in a bottom sheet that closes when the user taps
 * outside it. The factory methods turn the description HTML into trimmed plain text and store it
 * in the fragment's arguments. onViewCreated then reads the text back from the arguments and puts
 * it into the inflated view. Because the text travels in the arguments bundle, it is still there
 * when the system recreates the fragment.
 */
package com.m360.android.player.courseelements.ui.decription.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia
import com.m360.android.player.databinding.QuestionDescriptionBottomSheetBinding

class QuestionDescriptionDialog : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView, so it must not be read before the view is inflated.
     */
    lateinit var binding: QuestionDescriptionBottomSheetBinding

    companion object {

        /**
         * The text goes into arguments rather than a field, so a fragment the system rebuilds with
         * its saved arguments still has it.
         */
        fun newInstance(text: String): QuestionDescriptionDialog {
            val fragment = QuestionDescriptionDialog()
            fragment.arguments = bundleOf(ARG_DESCRIPTION_TEXT to text)
            return fragment
        }

        /** Shows the description as plain text; the linked media is not shown here. */
        fun newInstance(descriptionAndMedia: QuestionDescriptionAndMedia) =
            newInstance(descriptionAndMedia.description?.html.toPlainText())

        /**
         * Same conversion as the overload above, for the description model from the shared mobile
         * package.
         */
        fun newInstance(
            descriptionAndMedia: com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionAndMedia,
        ) = newInstance(descriptionAndMedia.description?.html.toPlainText())

        /**
         * A null description becomes an empty string. Tags are stripped and the result is trimmed,
         * so "<p> Hi </p>" yields "Hi".
         */
        private fun String?.toPlainText() =
            HtmlCompat.fromHtml(orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()

        private const val ARG_DESCRIPTION_TEXT = "description_text"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = QuestionDescriptionBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Makes the dialog window background transparent; the safe calls skip this when no dialog
        // or window exists.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Null if the fragment was created without the description argument.
        val description = arguments?.getString(ARG_DESCRIPTION_TEXT)
        binding.descriptionView.setText(description)
    }

    override fun getTheme(): Int = R.style.QuestionDescriptionDialogTheme
}
