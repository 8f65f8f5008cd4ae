/*
 * Immutable login screen state, with a step enum and a factory that sets magic-link availability
 * from the company id.
 */
package com.m360.mobile.login.ui.login

import com.m360.mobile.deeplink.navigation.ExternalNavigation

data class LoginUiModel(
    val ssoTitle: String = "",
    val ssos: List<SsoButtonUiModel> = emptyList(),
    val isSelfRegistrationNoticeVisible: Boolean = false,
    val isPasswordLoginVisible: Boolean = false,
    val state: State = State.START,
    val isOffline: Boolean = false,
    val isMagicLinkAvailable: Boolean,
    val isLoading: Boolean = false,
    val forwardNavigation: ExternalNavigation.DeepLink? = null,
    val error: String? = null
) {
    enum class State {
        START, SSO, LOGIN_PASSWORD, MAGIC_LINK
    }

    companion object {
        /**
         * With no company id, magic link is offered; any non-null id, even an empty one, turns it
         * off.
         */
        fun default(companyId: String? = null) = if (companyId == null) {
            LoginUiModel(isMagicLinkAvailable = true)
        } else {
            LoginUiModel(isMagicLinkAvailable = false)
        }
    }
}
