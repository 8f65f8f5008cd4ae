/*
 * Waiting-room screen state, where the resend title default is fetched from Strings on each
 * construction without an explicit title.
 */
package com.m360.mobile.login.ui.login

import com.m360.mobile.util.ui.Strings

data class WaitingRoomUiModel(
    val login: String = "",
    val resendButton: ResendButtonUiModel = ResendButtonUiModel(),
) {
    data class ResendButtonUiModel(
        val title: String = Strings.get("magic_link_button_title"),
        val isEnabled: Boolean = true,
    )
}
