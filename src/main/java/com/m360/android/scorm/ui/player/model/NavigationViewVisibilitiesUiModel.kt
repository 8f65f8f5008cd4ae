/*
 * Holds one visibility flag per navigation control in the player.
 */
package com.m360.android.scorm.ui.player.model

data class NavigationViewVisibilitiesUiModel(
    val isMenuVisible: Boolean,
    val isCloseVisible: Boolean,
    val isBackVisible: Boolean,
    val isForwardVisible: Boolean,
)
