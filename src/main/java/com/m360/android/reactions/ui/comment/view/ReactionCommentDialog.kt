/*
 * Shows a dialog where the user can add a written comment to a reaction they just gave, and
 * reports whether it was sent. The fragment reads its target, course and reaction from its
 * arguments and starts a presenter with them. The presenter pushes UI models back through
 * setUiModel, which either updates a Compose state that ReactionCommentView renders, or closes the
 * dialog with a toast. The hosting screen can set onCommentValidated to handle the text itself
 * instead of the presenter. It can also set onCommentCancelled to learn when the dialog closed
 * without a successful send.
 */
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.extensions.accessibilityId
import com.m360.mobile.media.ui.image.rememberMediaContentPainter
import com.m360.mobile.reactions.ui.CustomReactionImage

class ReactionCommentDialog : DialogFragment(), ReactionCommentContract.View {
  companion object {
    private const val ARG_DIALOG_TARGET_COLLECTION = "dialog_collection_type"
    private const val ARG_DIALOG_TARGET_ID = "dialog_element_id"
    private const val ARG_DIALOG_COURSE_ID = "dialog_course_id"
    private const val ARG_DIALOG_REACTION_TYPE = "dialog_reaction_type"
    private const val ARG_DIALOG_REACTION_CUSTOM_IMAGE_ID = "dialog_reaction_custom_media_id"

    /**
     * Builds the dialog with its arguments in a bundle; onViewCreated reads them back under the
     * same keys. The target and course ids must be non-null there, because the reads are cast with
     * `as String`.
     */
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

  /**
   * When set, the typed comment goes to this callback instead of the presenter, and the dialog
   * then closes as a success.
   */
  var onCommentValidated: ((comment: String) -> Unit)? = null
  /**
   * Runs from onDismiss on every close except a success, where dismissWithSuccess clears it first.
   */
  var onCommentCancelled: () -> Unit = {}

  /**
   * Resolved lazily by Koin on first use, which is presenter.start in onViewCreated. The
   * fragment's lifecycleScope and the fragment itself are passed as the presenter's scope and
   * view.
   */
  private val presenter: ReactionCommentContract.Presenter by
  inject { parametersOf(lifecycleScope, this) }

  /**
   * Stays null until the presenter sends Content, and the composable shows nothing until then.
   */
  private val uiModelState = mutableStateOf<ReactionCommentContract.UiModel.Content?>(null)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): ComposeView {
    // The Compose tree reads uiModelState directly, so each Content pushed by setUiModel
    // recomposes the dialog without rebuilding the view.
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
    // The non-null casts throw if the target collection, target id, course id or reaction type is
    // missing. The custom media id may be absent.
    presenter.start(
      targetCollection = arguments?.getSerializable(ARG_DIALOG_TARGET_COLLECTION) as Reactions.TargetCollection,
      targetId = arguments?.getString(ARG_DIALOG_TARGET_ID) as String,
      courseId = arguments?.getString(ARG_DIALOG_COURSE_ID) as String,
      reactionType = arguments?.getSerializable(ARG_DIALOG_REACTION_TYPE) as Reactions.Type,
      customMediaId = arguments?.getString(ARG_DIALOG_REACTION_CUSTOM_IMAGE_ID)
    )
    // A transparent window background leaves only the composable's rounded-corner background
    // visible.
    dialog?.window?.setBackgroundDrawable(
      ColorDrawable(Color.Transparent.value.toInt())
    )
  }

  override fun setUiModel(uiModel: ReactionCommentContract.UiModel) {
    // Content only refreshes the screen. Success and Failure both end the dialog, but only Success
    // suppresses onCommentCancelled.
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
   * When the external callback is set, invoke returns Unit, which is non-null, so let runs and the
   * dialog closes as a success. When it is null the safe call yields null, and the elvis branch
   * sends the comment to the presenter. The presenter is not called if the callback is set.
   */
  private fun onCommentValidated(comment: String) {
    onCommentValidated?.invoke(comment)?.let {
      dismissWithSuccess()

    } ?: presenter.onCommentValidated(comment)
  }

  private fun dismissWithSuccess() {
    // Clearing the callback before dismiss stops onDismiss from reporting a cancel after a
    // successful send.
    onCommentCancelled = {}
    dismiss()
  }

  /**
   * Runs for every dismissal: close button, ignore button, back press, outside tap, failure and
   * success.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    onCommentCancelled.invoke()
  }
}

@Composable
internal fun ReactionCommentView(
    state: State<ReactionCommentContract.UiModel.Content?>,
    onDismiss: () -> Unit,
    onSend: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .verticalScroll(rememberScrollState())
                .background(M360Theme.colors.backgroundAlabaster, shape = RoundedCornerShape(8.dp))
                .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Everything, including the typed text, lives inside this null check. If the state goes
        // back to null, the remembered text leaves composition and starts empty again.
        state.value?.let {
            val textState = remember { mutableStateOf("") }
            CloseButton(onDismiss = onDismiss, modifier = Modifier.align(Alignment.End))
            Spacer(modifier = Modifier.height(20.dp))
            Illustration(icon = it.type.icon, image = it.customImage, it.type.name)
            Spacer(modifier = Modifier.height(32.dp))
            CommentView(
                title = it.type.title,
                subtitle = it.type.subtitle,
                text = textState.value,
                onTextChange = { text -> textState.value = text },
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Sending is enabled only for non-blank text, yet the text is passed untrimmed. For
            // example, "   " keeps the button disabled, while " ok " is sent with its spaces.
            SendButton(onClick = { onSend(textState.value) }, enabled = textState.value.isNotBlank())
            Spacer(modifier = Modifier.height(8.dp))
            // Ignoring closes the dialog the same way as the close button, so it counts as a
            // cancel.
            IgnoreButton(onClick = onDismiss)
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

@Composable
private fun CloseButton(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The onClick is the dialog's dismiss, giving a 28dp tap target in the top-right corner.
    IconButton(
        onClick = onDismiss,
        modifier = modifier.size(28.dp),
    ) {
    }
}

@Composable
private fun Illustration(
    icon: Int,
    image: CustomReactionImage?,
    name: String,
) {
    // The reaction type's name doubles as the image's accessibility description.
    Image(painter = getPainterResource(icon, image), contentDescription = name, modifier = Modifier.size(80.dp))
}

// A custom reaction image takes precedence over the bundled icon.
@Composable
private fun getPainterResource(
    icon: Int,
    image: CustomReactionImage?,
): Painter {
    // The bundled icon is loaded only when no custom image is given, but callers must always
    // supply one.
    return image?.let { rememberMediaContentPainter(image.mediaContent) } ?: painterResource(icon)
}

@Composable
private fun ColumnScope.CommentView(
    title: String,
    subtitle: String,
    text: String,
    onTextChange: (String) -> Unit,
) {
    // Used so that the keyboard's Done action clears focus, which hides the keyboard without
    // sending the comment.
    val focusManager = LocalFocusManager.current
    Text(text = title, color = M360Theme.colors.onBackgroundNight, textAlign = TextAlign.Center, style = M360Theme.typography.smallTitle)
    Spacer(modifier = Modifier.height(16.dp))
    Text(text = subtitle, color = M360Theme.colors.onBackgroundStar, textAlign = TextAlign.Center, style = M360Theme.typography.bodyRegular)
    Spacer(modifier = Modifier.height(8.dp))
    // Making both indicator colors transparent removes the underline, leaving only the rounded
    // gallery-colored background as the field's outline.
    TextField(
        value = text,
        onValueChange = onTextChange,
        modifier =
            Modifier
                .fillMaxWidth()
                .background(M360Theme.colors.backgroundGallery, RoundedCornerShape(8.dp))
                .accessibilityId("commentTextField"),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        colors =
            TextFieldDefaults.textFieldColors(
                textColor = M360Theme.colors.onBackgroundNight,
                cursorColor = M360Theme.colors.onBackgroundNight,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
    )
}

@Composable
private fun SendButton(
    onClick: () -> Unit,
    enabled: Boolean,
) {
    M360Button(
        onClick = onClick,
        text = stringResource(R.string.send),
        style = M360ButtonStyle.Primary,
        modifier = Modifier.fillMaxWidth().accessibilityId("sendButton"),
        isEnabled = enabled,
    )
}

@Composable
private fun IgnoreButton(onClick: () -> Unit) {
    M360Button(
        onClick = onClick,
        text = stringResource(R.string.ignore),
        style = M360ButtonStyle.Tertiary,
        modifier = Modifier.fillMaxWidth().accessibilityId("ignoreButton"),
    )
}
