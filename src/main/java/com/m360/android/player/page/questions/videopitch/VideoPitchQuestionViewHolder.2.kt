package com.m360.android.player.page.questions.videopitch

import androidx.activity.compose.LocalActivity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.m360.android.attachments.composeAttachmentPicker
import com.m360.android.design.AttachmentView
import com.m360.android.design.ComposeAttachmentView
import com.m360.android.player.R
import com.m360.android.player.page.components.AttachmentsErrors
import com.m360.android.player.page.components.SubmitButton
import com.m360.mobile.attachments.core.AttachmentPicker
import com.m360.mobile.attachments.navigation.AttachmentPickerEvent
import com.m360.mobile.player.page.questions.videopitch.VideoPitchQuestionUiModel

/**
 * Video pitch answer form: error banner, or record/attach buttons, current attachment and submit
 * button.
 */
@Composable
private fun Content(
    content: VideoPitchQuestionUiModel.Content,
    onSourceSelected: (AttachmentPicker.Result) -> Unit,
    uploadingAttachmentListener: AttachmentView.Listener,
    attachmentErrorEvent: AttachmentPickerEvent?,
    dismissAttachmentError: () -> Unit,
    prepareCameraAttachment: () -> Unit,
    prepareFileAttachment: () -> Unit,
    onSendClick: () -> Unit,
) {
    // With no hosting Activity the picker cannot be created, so nothing is rendered at all.
    val activity = LocalActivity.current ?: return

    val attachments = composeAttachmentPicker(activity, onSourceSelected)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A pending error event replaces the whole form, including the submit button, until
        // dismissAttachmentError clears it.
        if (attachmentErrorEvent != null) {
            AttachmentsErrors(
                attachmentErrorEvent = attachmentErrorEvent,
                dismissEvent = dismissAttachmentError
            )
        } else {
            Spacer(modifier = Modifier.height(16.dp))

            if (content.isRecordButtonsAvailable()) {
                // Keyed on every captured input, so a new click lambda is built only when one of
                // them changes. The prepare step always runs before the recorder is launched.
                val cameraClick = remember(prepareCameraAttachment, attachments, onSourceSelected) {
                    {
                        prepareCameraAttachment()
                        attachments.recordVideo(onSourceSelected)
                    }
                }
                ActionButton(
                    onClick = cameraClick,
                    icon = R.drawable.ic_video_camera,
                    contentDescription = "Video Camera button"
                )
                Spacer(modifier = Modifier.height(32.dp))
                // Same keying as the camera click; prepareFileAttachment runs before the gallery
                // is opened.
                val attachClick = remember(prepareFileAttachment, attachments, onSourceSelected) {
                    {
                        prepareFileAttachment()
                        attachments.pickVideoFromGallery(onSourceSelected)
                    }
                }
                ActionButton(
                    onClick = attachClick,
                    icon = R.drawable.ic_paperclip,
                    contentDescription = "Attach File button",
                )
            }
            // The attachment row depends only on attachmentUiModel, so it can show even when the
            // record buttons are hidden.
            content.attachmentUiModel?.let {
                ComposeAttachmentView(
                    it,
                    uploadingAttachmentListener,
                    Modifier
                        .height(66.dp)
                        .fillMaxWidth()
                        .background(Color.White)
                )
            }

            SubmitButton(
                isSendAnswerAvailable = content.isSendAnswerAvailable(),
                onSendClick = onSendClick
            )
        }
    }
}

/**
 * Round 84dp button with a 16dp icon, shared by the camera and attach actions.
 */
@Composable
private fun ActionButton(
    onClick: () -> Unit,
    @DrawableRes icon: Int,
    contentDescription: String
) {
    FloatingActionButton(
        onClick = onClick,
        modifier = Modifier.size(84.dp),
        shape = CircleShape,
        backgroundColor = colorResource(R.color.alabaster),
        contentColor = colorResource(R.color.doveGray),
        elevation = FloatingActionButtonDefaults.elevation(4.dp),
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = contentDescription,
            modifier = Modifier.size(16.dp)
        )
    }
}
