/*
 * Builds the START-step login state from SSO providers and flags, handing button creation to its
 * own SsoButtonUiModelMapper.
 */
package com.m360.mobile.login.ui.login

import com.m360.mobile.account.core.entity.Sso
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.util.ui.Strings

class LoginUiModelMapper {
    private val ssoButtonMapper = SsoButtonUiModelMapper()

    fun mapStart(
        ssos: List<Sso>,
        selfRegistrationVisible: Boolean,
        isPasswordLoginVisible: Boolean,
        isOffline: Boolean,
        isMagicLinkAvailable: Boolean,
        isLoading: Boolean,
        forwardNavigation: ExternalNavigation.DeepLink? = null
    ): LoginUiModel {
        // The title comes from the custom texts of the single SSO, when there is exactly one and
        // it has a title. With zero or several SSOs the generic translated SSO title is used.
        // Error is always left null here.
        return LoginUiModel(
            ssoTitle = ssos.singleOrNull()?.customTexts?.title ?: Strings.get("log_in_sso_title"),
            ssos = ssoButtonMapper.map(ssos),
            isSelfRegistrationNoticeVisible = selfRegistrationVisible,
            isPasswordLoginVisible = isPasswordLoginVisible,
            state = LoginUiModel.State.START,
            isOffline = isOffline,
            isMagicLinkAvailable = isMagicLinkAvailable,
            isLoading = isLoading,
            forwardNavigation = forwardNavigation
        )
    }
}
