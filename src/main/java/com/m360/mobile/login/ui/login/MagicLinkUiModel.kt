/*
 * The two screen states: an input form, or a waiting room after sending.
 */
package com.m360.mobile.login.ui.login

sealed class MagicLinkUiModel {
    data class Content(val inputUiModel: MagicLinkInputUiModel) : MagicLinkUiModel()
    data class WaitingRoom(val waitingRoomUiModel: WaitingRoomUiModel) : MagicLinkUiModel()
}
