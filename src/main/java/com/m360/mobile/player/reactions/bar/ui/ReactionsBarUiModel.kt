/*
 * Three exclusive states for the reactions bar: rendered content, a failure, or disabled; only
 * Content carries data.
 */
package com.m360.mobile.player.reactions.bar.ui

import com.m360.mobile.design.reactions.PlayerReactionsUiModel

sealed class ReactionsBarUiModel {
    data class Content(val content: PlayerReactionsUiModel) : ReactionsBarUiModel()
    data object Failed : ReactionsBarUiModel()
    data object Disabled : ReactionsBarUiModel()
}
