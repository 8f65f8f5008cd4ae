/*
 * Renders the open question in two states. Content is the editable form: it forwards text edits,
 * picked files and photos, attachment actions and submission to its callbacks, and it swaps to the
 * picker error view whenever a picker event is pending. CorrectionContent draws the graded answer
 * from its ui model alone. Its attachments are bound to a listener that ignores every action, so
 * nothing there can change the answer.
 */
package com.m360.android.player.page.questions.open

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.attachments.composeAttachmentPicker
import com.m360.android.design.AttachmentView
import com.m360.android.design.ComposeAttachmentView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.player.R
import com.m360.android.player.page.components.AttachmentsErrors
import com.m360.android.player.page.components.SubmitButton
import com.m360.android.richtext.RichTextView
import com.m360.mobile.attachments.core.AttachmentPicker
import com.m360.mobile.attachments.navigation.AttachmentPickerEvent
import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.player.page.questions.open.OpenQuestionUiModel

/**
 * Open question answer form: the answer text, the attach buttons when uploads are allowed, the
 * attachments and the submit button. A pending picker event replaces the form until dismissed.
 */
@Composable
internal fun Content(
    uiModel: OpenQuestionUiModel.Content,
    attachmentHandler: (AttachmentPicker.Result) -> Unit,
    onAnswerTextChanged: (String) -> Unit,
    attachmentListener: AttachmentView.Listener,
    attachmentPickerEvent: AttachmentPickerEvent?,
    onAttachmentPickerEventDismiss: () -> Unit,
    onSendAnswer: () -> Unit,
) {
    // The picker needs the hosting Activity; without one nothing is drawn.
    val activity = LocalActivity.current ?: return
    // Registers the picker against the Activity. Both buttons below use this one picker and hand
    // their results to attachmentHandler.
    val attachments = composeAttachmentPicker(activity, attachmentHandler)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // A pending event hides the whole form, submit button included, for as long as the caller
        // keeps passing it.
        if (attachmentPickerEvent != null) {
            AttachmentsErrors(attachmentPickerEvent, onAttachmentPickerEventDismiss)
        } else {
            Spacer(modifier = Modifier.height(16.dp))
            // A null answer shows as empty text with the placeholder. Edits go straight to
            // onAnswerTextChanged, so the shown text changes only when the caller's model does.
            TextField(
                value = uiModel.answerText.orEmpty(),
                onValueChange = onAnswerTextChanged,
                enabled = uiModel.isTextInputEnabled,
                placeholder = { Text(stringResource(R.string.open_ux_guidelines)) },
                modifier = Modifier.fillMaxWidth(),
            )
            // When uploads are off, the attach and photo buttons are left out entirely rather than
            // disabled.
            if (uiModel.isFileUploadEnabled) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = { attachments.pickFile(attachmentHandler) }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_paperclip),
                            contentDescription = "Attach File button",
                        )
                    }
                    IconButton(onClick = { attachments.takePhoto(attachmentHandler) }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_image),
                            contentDescription = "Take Photo button",
                        )
                    }
                }
            }
            // The spacer comes before each attachment, so the first attachment is also set apart
            // from the controls above it.
            uiModel.answerAttachments.forEach { attachment ->
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.openended_attachments_spacing)))
                ComposeAttachmentView(
                    attachment,
                    attachmentListener,
                    Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen.attachment_height)),
                )
            }
            // The flag is passed as submitVisible and controls whether the button shows; taps call
            // onSendAnswer.
            SubmitButton(submitVisible = uiModel.isSendAnswerEnabled, onClick = onSendAnswer)
        }
    }
}

/**
 * Read-only answer once corrected: the status with its logo and subtitle, then the sent text and
 * attachments.
 */
@Composable
internal fun CorrectionContent(uiModel: OpenQuestionUiModel.Correction) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The logo is drawn with no content description; the status text beside it carries the
            // meaning.
            Image(
                painter = painterResource(uiModel.logo),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Status and subtitle share the onBackgroundPlayer colour but differ in style:
            // headline for the status, regular body text for the subtitle.
            Text(text = uiModel.status, color = M360Theme.colors.onBackgroundPlayer, style = M360Theme.typography.headline)
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = uiModel.statusSubtitle, color = M360Theme.colors.onBackgroundPlayer, style = M360Theme.typography.bodyRegular)
        Spacer(modifier = Modifier.height(16.dp))
        // The corrected answer is shown as rich text, unlike the plain TextField of the form.
        RichTextView(richText = uiModel.answerText)
        // A null attachment list draws nothing, the same as an empty one.
        uiModel.answerAttachments?.forEach { attachment ->
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.openended_attachments_spacing)))
            ComposeAttachmentView(
                attachment,
                ReadOnlyAttachmentListener,
                Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.attachment_height)),
            )
        }
    }
}

/**
 * A corrected answer can no longer change, so its attachments ignore remove and retry.
 */
private object ReadOnlyAttachmentListener : AttachmentView.Listener {
    /**
     * Both actions return Unit, so tapping retry or remove on a corrected answer leaves it
     * unchanged.
     */
    override fun onRetryClick(uiModel: AttachmentUiModel) = Unit
    override fun onRemoveClick(uiModel: AttachmentUiModel) = Unit
}
