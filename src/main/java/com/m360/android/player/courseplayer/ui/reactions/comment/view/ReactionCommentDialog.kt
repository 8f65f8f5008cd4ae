/*
 * Shows a dialog where the user adds a text comment to a reaction on an element. The fragment
 * reads the element id and reaction type from its arguments and passes them to an injected
 * presenter. It also forwards the confirm click to that presenter. The presenter answers through
 * setUiModel, which switches the dialog among loading, comment entry, success and error. Create
 * the dialog through newInstance, because onViewCreated requires both arguments.
 */
package com.m360.android.player.courseplayer.ui.reactions.comment.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.player.R
import com.m360.android.player.courseplayer.ui.reactions.comment.ReactionCommentContract
import com.m360.android.player.databinding.ViewPlayerReactionCommentBinding
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

class ReactionCommentDialog : DaggerDialogFragment(), ReactionCommentContract.View {

    private lateinit var binding: ViewPlayerReactionCommentBinding

    @Inject
    lateinit var presenter: ReactionCommentContract.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ViewPlayerReactionCommentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both non-null assertions throw if the arguments are missing. The presenter starts each
        // time the view is created, before any button can send it a comment.
        val elementId = arguments!!.getString(ARG_DIALOG_ELEMENT_ID)!!
        val type = arguments!!.getSerializable(ARG_DIALOG_REACTION_TYPE) as ReactionType
        presenter.start(elementId, type)

        // Clears the default window background so only the inflated layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.cancelButton.setOnClickListener { dismiss() }
        binding.closeButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener { validateComment() }
    }

    override fun setUiModel(uiModel: ReactionCommentContract.UiModel) {
        // Content, success and loading each set the progress, comment group and close button
        // together. Only one of them ends up showing: the spinner, the comment fields or the close
        // button. Failed closes the dialog instead.
        when (uiModel) {
            is ReactionCommentContract.UiModel.Content -> setContent(uiModel)
            is ReactionCommentContract.UiModel.PostSuccess -> setPostSuccess(uiModel)
            is ReactionCommentContract.UiModel.Failed -> setError()
            is ReactionCommentContract.UiModel.Loading -> setLoading()
        }
    }

    private fun setContent(model: ReactionCommentContract.UiModel.Content) {
        binding.title.setText(model.titleId)
        binding.description.setText(model.descriptionId)
        binding.reactionIconView.setAnimation(model.reactionType.rawAnimationId)
        binding.progress.isVisible = false
        binding.commentGroup.isVisible = true
        binding.closeButton.isVisible = false
    }

    /**
     * Sends the current text as it is, even if empty. The outcome comes back later through
     * setUiModel.
     */
    private fun validateComment() {
        val comment = binding.commentEditText.text.toString()
        presenter.onCommentValidated(comment)
    }

    private fun setPostSuccess(uiModel: ReactionCommentContract.UiModel.PostSuccess) {
        binding.title.setText(uiModel.titleId)
        binding.description.setText(uiModel.descriptionId)
        binding.progress.isVisible = false
        binding.commentGroup.isVisible = false
        binding.closeButton.isVisible = true
    }

    private fun setError() {
        // On failure the user gets a short toast, and the dialog closes rather than staying open
        // for a retry.
        Toast.makeText(context, getString(R.string.reaction_comment_not_sent), Toast.LENGTH_SHORT).show()
        dismiss()
    }

    private fun setLoading() {
        binding.progress.isVisible = true
        binding.commentGroup.isVisible = false
        binding.closeButton.isVisible = false
    }

    companion object {
        private const val ARG_DIALOG_ELEMENT_ID = "dialog_element_id"
        private const val ARG_DIALOG_REACTION_TYPE = "dialog_reaction_type"

        /**
         * The reaction type is read back with getSerializable, so the bundle must keep it in
         * serializable form.
         */
        fun newInstance(elementId: String, reactionType: ReactionType): ReactionCommentDialog {
            return ReactionCommentDialog().apply {
                arguments = bundleOf(
                    ARG_DIALOG_ELEMENT_ID to elementId,
                    ARG_DIALOG_REACTION_TYPE to reactionType
                )
            }
        }
    }
}
