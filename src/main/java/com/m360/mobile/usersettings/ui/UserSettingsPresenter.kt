/*
 * Drives the user settings screen: it keeps the screen state in a state flow and one-shot login
 * navigation events in a shared flow, and exposes both through the Kmp wrappers. start() must be
 * called to replace the placeholder model with one built from the shared mode, external link and
 * legal URL interactors plus config. User actions persist through their interactor, then patch the
 * current model with copy, while disconnect logs out and emits a navigation to login. Every
 * coroutine runs in the injected uiScope, which the class delegates to.
 */
package com.m360.mobile.usersettings.ui

import com.m360.mobile.account.core.interactor.GetLegalUrlsInteractor
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.deeplink.core.interactor.ExternalNavigationConfirmationStatusInteractor
import com.m360.mobile.login.core.interactor.LogoutInteractor
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.sharedmode.core.entity.SharedModeStatus
import com.m360.mobile.sharedmode.core.interactor.GetSharedModeStatusInteractor
import com.m360.mobile.sharedmode.core.interactor.SetSharedModeEnabledInteractor
import com.m360.mobile.usersettings.config.UserSettingsConfig
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UserSettingsPresenter(
    private val uiScope: CoroutineScope,
    private val getSharedModeStatus: GetSharedModeStatusInteractor,
    private val setSharedModeEnabledInteractor: SetSharedModeEnabledInteractor,
    private val getLegalUrlsInteractor: GetLegalUrlsInteractor,
    private val logoutInteractor: LogoutInteractor,
    private val externalLinkConfirmationStatusInteractor: ExternalNavigationConfirmationStatusInteractor,
    private val configRepository: ConfigRepository,
) : CoroutineScope by uiScope {

    /**
     * Until start() finishes, the placeholder shows shared mode off, links not opened
     * automatically and no URLs.
     */
    private val _uiModel = MutableStateFlow<UserSettingsUiModel>(buildLoadingUiModel())
    val uiModel: KmpStateFlow<UserSettingsUiModel> = KmpStateFlow(_uiModel)

    /**
     * With no replay or buffer, emit suspends until the current collectors receive the event, and
     * an event sent with no collector is dropped. The screen must be collecting navigation before
     * a disconnect.
     */
    private val _navigation = MutableSharedFlow<LoginNavigation.Login>()
    val navigation: KmpFlow<LoginNavigation.Login> = KmpFlow(_navigation)

    fun start() {
        // update retries its lambda in a compare-and-set loop. If another handler changes the
        // model while buildUiModel is suspended, the whole build runs again and its fresh result
        // replaces the model.
        launch { _uiModel.update { buildUiModel() } }
    }

    private suspend fun buildUiModel(): UserSettingsUiModel {
        val sharedModeStatus = getSharedModeStatus().status
        val automaticallyOpenExternalLink = when (val result = externalLinkConfirmationStatusInteractor.status()) {
            is ExternalNavigationConfirmationStatusInteractor.Response.Success -> result.automaticallyOpenExternalLink
        }
        // On failure every link is null, so the account deletion config is read only when the
        // legal URLs load.
        return when (val legalUrlsResult = getLegalUrlsInteractor.execute()) {
            is GetLegalUrlsInteractor.Response.Failure -> UserSettingsUiModel(
                sharedModeStatus = sharedModeStatus,
                externalLinksAutomaticallyOpen = automaticallyOpenExternalLink,
                privacyPolicyUrl = null,
                mobileTermsOfUseUrl = null,
                platformTermsOfUseUrl = null,
                moderationCharterUrl = null,
                accountDeletionUrl = null,
            )

            is GetLegalUrlsInteractor.Response.Success -> UserSettingsUiModel(
                sharedModeStatus = sharedModeStatus,
                externalLinksAutomaticallyOpen = automaticallyOpenExternalLink,
                privacyPolicyUrl = legalUrlsResult.privacyPolicyUrl,
                mobileTermsOfUseUrl = legalUrlsResult.mobileTermsOfUseUrl,
                platformTermsOfUseUrl = legalUrlsResult.platformTermsOfUseUrl,
                moderationCharterUrl = legalUrlsResult.moderationCharterUrl,
                accountDeletionUrl = configRepository.getConfigValue(UserSettingsConfig.accountDeletionUrl)
                    .takeUnless(String::isBlank),
            )
        }
    }

    fun onSharedModeEnabled(enabled: Boolean) {
        // The setting is stored synchronously first, and the new status is written straight into
        // the model rather than read back.
        setSharedModeEnabledInteractor.setEnabled(SetSharedModeEnabledInteractor.Request(enabled))
        // Only enabling raises the confirmation message; disabling leaves
        // showSharedModeEnabledMessage as it was.
        if (enabled) {
            _uiModel.update {
                it.copy(
                    sharedModeStatus = SharedModeStatus.Activated,
                    showSharedModeEnabledMessage = true,
                )
            }
        } else {
            _uiModel.update {
                it.copy(
                    sharedModeStatus = SharedModeStatus.Deactivated,
                )
            }
        }
    }

    fun onExternalLinksAutomaticallyOpen(enabled: Boolean) {
        launch {
            externalLinkConfirmationStatusInteractor.update(enabled)
            // The model changes only after the stored value is updated, so the switch stays on its
            // old value until then.
            _uiModel.update { it.copy(externalLinksAutomaticallyOpen = enabled) }
        }
    }

    fun onSharedModeEnabledMessageShown() {
        // Call this once the message has been displayed so it is not shown again on the next
        // collection.
        _uiModel.update { it.copy(showSharedModeEnabledMessage = false) }
    }

    /**
     * Returns the Job so callers can wait for the logout and the navigation emit to finish.
     */
    fun onDisconnect(): Job {
        return launch {
            // showLoading is never cleared here; the screen leaves through the emitted navigation
            // instead.
            _uiModel.update { it.copy(showLoading = true) }
            // The first value returned by logout is the SSO logout redirect; when absent the login
            // screen gets none.
            val email = logoutInteractor.logout().firstOrNull
            _navigation.emit(
                LoginNavigation.Login(
                    clearBackStack = true,
                    ssoLogoutRedirect = email,
                )
            )
        }
    }

    private fun buildLoadingUiModel() = UserSettingsUiModel(
        sharedModeStatus = SharedModeStatus.Deactivated,
        externalLinksAutomaticallyOpen = false,
        privacyPolicyUrl = null,
        mobileTermsOfUseUrl = null,
        platformTermsOfUseUrl = null,
        moderationCharterUrl = null,
        accountDeletionUrl = null,
    )
}
