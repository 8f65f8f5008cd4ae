/*
 * Lists the five MagicLinkUiModel states shown by MagicLinkContentPreview. Each state is wrapped
 * in an anonymous PreviewParams.Data whose composable value() builds the model when the preview
 * renders. Content states are copies of the shared content, and the waiting-room states use the
 * same sample login.
 */
package com.m360.android.login.ui.login.magiclink

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.login.MagicLinkUiModel
import com.m360.mobile.login.ui.login.WaitingRoomUiModel
import com.m360.mobile.util.ui.Strings

class MagicLinkProvider : PreviewParams<MagicLinkUiModel>(
    object : PreviewParams.Data<MagicLinkUiModel> {
        @Composable
        override fun value(): MagicLinkUiModel = MagicLinkUiModel.Content(content)
    },
    object : PreviewParams.Data<MagicLinkUiModel> {
        // The loading state disables the login button while isLoading is set.
        @Composable
        override fun value(): MagicLinkUiModel = MagicLinkUiModel.Content(content.copy(isInputLoginButtonEnabled = false, isLoading = true))
    },
    object : PreviewParams.Data<MagicLinkUiModel> {
        // The error text is looked up from Strings at render time.
        @Composable
        override fun value(): MagicLinkUiModel = MagicLinkUiModel.Content(
            content.copy(
                error = Strings["error_invalid_email_address"]
            )
        )
    },
    object : PreviewParams.Data<MagicLinkUiModel> {
        @Composable
        override fun value(): MagicLinkUiModel = MagicLinkUiModel.WaitingRoom(
            WaitingRoomUiModel("someone@mail.example")
        )
    },
    object : PreviewParams.Data<MagicLinkUiModel> {
        // Built through the shared mapper with 12 seconds left, unlike the WaitingRoomUiModel that
        // the previous entry builds directly.
        @Composable
        override fun value(): MagicLinkUiModel = mapper.mapWaitingRoom(
            login = "someone@mail.example",
            secondsRemaining = 12,
        )
    },
)
