package com.m360.android.reactions.ui.comment.view

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.reactions.R
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.ui.comment.ReactionCommentContract
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ReactionCommentDialog : DialogFragment(), ReactionCommentContract.View {
  companion object {
    private const val ARG_DIALOG_TARGET_COLLECTION = "dialog_collection_type"
    private const val ARG_DIALOG_TARGET_ID = "dialog_element_id"
    private const val ARG_DIALOG_COURSE_ID = "dialog_course_id"
    private const val ARG_DIALOG_REACTION_TYPE = "dialog_reaction_type"
    private const val ARG_DIALOG_REACTION_CUSTOM_IMAGE_ID = "dialog_reaction_custom_media_id"

    fun newInstance(
      targetCollection: Reactions.TargetCollection,
      targetId: String,
      courseId: String,
      reactionType: Reactions.Type,
      customMediaId: String?
    ): ReactionCommentDialog {
      val fragment = ReactionCommentDialog()
      fragment.arguments = bundleOf(
        ARG_DIALOG_TARGET_COLLECTION to targetCollection,
        ARG_DIALOG_TARGET_ID to targetId,
        ARG_DIALOG_COURSE_ID to courseId,
        ARG_DIALOG_REACTION_TYPE to reactionType,
        ARG_DIALOG_REACTION_CUSTOM_IMAGE_ID to customMediaId
      )
      return fragment
    }
  }

  var onCommentValidated: ((comment: String) -> Unit)? = null
  var onCommentCancelled: () -> Unit = {}

  /**
   * The presenter gets the fragment's lifecycleScope, so its work is tied to this dialog's
   * lifecycle.
   */
  private val presenter: ReactionCommentContract.Presenter by
  inject { parametersOf(lifecycleScope, this) }

  /**
   * Stays null until the presenter sends its first Content, so the view must handle a null model.
   */
  private val uiModelState = mutableStateOf<ReactionCommentContract.UiModel.Content?>(null)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): ComposeView {
    return ComposeView(requireContext()).apply {
      setContent {
        M360Theme(true) {
          ReactionCommentView(
            uiModelState,
            ::dismiss,
            this@ReactionCommentDialog::onCommentValidated,
            modifier = Modifier.fillMaxWidth()
          )
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The arguments must come from newInstance: the casts throw if the collection, target id,
    // course id or type is missing. Only customMediaId may be null.
    presenter.start(
      targetCollection = arguments?.getSerializable(ARG_DIALOG_TARGET_COLLECTION) as Reactions.TargetCollection,
      targetId = arguments?.getString(ARG_DIALOG_TARGET_ID) as String,
      courseId = arguments?.getString(ARG_DIALOG_COURSE_ID) as String,
      type = arguments?.getSerializable(ARG_DIALOG_REACTION_TYPE) as Reactions.Type,
      customMediaId = arguments?.getString(ARG_DIALOG_REACTION_CUSTOM_IMAGE_ID)
    )
    // A transparent window background lets the Compose content draw its own shape with no default
    // dialog frame behind it.
    dialog?.window?.setBackgroundDrawable(
      ColorDrawable(Color.Transparent.value.toInt())
    )
  }

  /**
   * Content only updates the shown state. Success and Failure each show a short toast and close
   * the dialog.
   */
  override fun setUiModel(uiModel: ReactionCommentContract.UiModel) {
    when (uiModel) {
      is ReactionCommentContract.UiModel.Content -> uiModelState.value = uiModel
      is ReactionCommentContract.UiModel.Success -> successAndDismiss()
      is ReactionCommentContract.UiModel.Failure -> failureAndDismiss()
    }
  }

  private fun successAndDismiss() {
    Toast.makeText(
      context,
      getString(R.string.reaction_comment_sent),
      Toast.LENGTH_SHORT
    ).show()
    dismissWithSuccess()
  }

  private fun failureAndDismiss() {
    Toast.makeText(
      context,
      getString(R.string.reaction_comment_not_sent),
      Toast.LENGTH_SHORT
    ).show()
    dismiss()
  }

  /**
   * If the onCommentValidated property is set, the comment goes to that callback and the dialog
   * closes as a success; the presenter is only called when the property is null. The callback
   * returns Unit, so let always runs when it is non-null.
   */
  private fun onCommentValidated(comment: String) {
    onCommentValidated?.invoke(comment)?.let {
      dismissWithSuccess()

    } ?: presenter.onCommentValidated(comment)
  }

  private fun dismissWithSuccess() {
    // Clearing the cancel callback before dismiss stops onDismiss from reporting a cancel after a
    // validated or sent comment.
    onCommentCancelled = {}
    dismiss()
  }

  /**
   * Every close path ends here, including back press, outside touch and failure, so
   * onCommentCancelled runs unless dismissWithSuccess cleared it first.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    onCommentCancelled.invoke()
  }
}
