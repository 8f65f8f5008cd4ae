/*
 * UI state for impersonation: either nothing shown, or a disclaimer text.
 */
package com.m360.mobile.account.ui.model

sealed class ImpersonationUiModel {
    object None: ImpersonationUiModel()
    data class Some(val text: String): ImpersonationUiModel()
}
