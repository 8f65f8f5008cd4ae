/*
 * Builds the waiting-room state. While seconds remain, the resend button is disabled and its title
 * shows an mm:ss countdown. When the count is null or not positive, the button is enabled with a
 * plain title.
 */
package com.m360.mobile.login.ui.login

import com.m360.mobile.util.ui.Strings

class MagicLinkUiModelMapper {

    companion object {
        private const val MINUTE_SECONDS = 60
    }

    fun mapWaitingRoom(
        login: String,
        secondsRemaining: Int? = null,
    ): MagicLinkUiModel.WaitingRoom = MagicLinkUiModel.WaitingRoom(
        waitingRoomUiModel = WaitingRoomUiModel(
            login = login,
            resendButton = configureResendButton(secondsRemaining),
        )
    )

    private fun configureResendButton(
        secondsRemaining: Int?
    ): WaitingRoomUiModel.ResendButtonUiModel {
        // Null, zero and negative counts all fall through to the enabled resend button.
        return if (secondsRemaining != null && secondsRemaining > 0) {
            WaitingRoomUiModel.ResendButtonUiModel(
                title = Strings.format("magic_link_timer_button_title", formatSeconds(secondsRemaining)),
                isEnabled = false
            )
        } else {
            WaitingRoomUiModel.ResendButtonUiModel(
                title = Strings.get("magic_link_button_title"),
                isEnabled = true
            )
        }
    }

    private fun formatSeconds(seconds: Int): String {
        // For example, 75 seconds gives 1 minute and 15 seconds, shown as "01:15". padStart only
        // pads, so 6000 seconds shows as "100:00".
        val minutes = seconds / MINUTE_SECONDS
        val remainingSeconds = seconds % MINUTE_SECONDS
        return "${minutes.toString().padStart(2, '0')}:${remainingSeconds.toString().padStart(2, '0')}"
    }
}
