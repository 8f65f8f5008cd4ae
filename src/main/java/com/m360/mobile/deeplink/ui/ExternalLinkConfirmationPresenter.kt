/*
 * Drives a screen that confirms an external link before it opens. start stores the URL and loads
 * the current confirmation setting into the state flow. onSettingUpdate saves a new setting and
 * replaces the state with the interactor's reply. onConfirm emits a navigation event that forces
 * the stored URL. Every coroutine runs in the injected UI scope that the class delegates to.
 */
package com.m360.mobile.deeplink.ui

import com.m360.mobile.deeplink.core.interactor.ExternalNavigationConfirmationStatusInteractor
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ExternalLinkConfirmationPresenter(
    uiScope: CoroutineScope,
    private val externalLinkConfirmationStatusInteractor: ExternalNavigationConfirmationStatusInteractor,
) : CoroutineScope by uiScope {

    /**
     * Set only by start, so onConfirm must not run before start, or reading it throws.
     */
    private lateinit var url: String

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val _navigation = MutableSharedFlow<ExternalNavigation>()
    val navigation = KmpFlow(_navigation)

    /**
     * Shown until the first status fetch completes: the remember option is hidden and the answer
     * is ASK.
     */
    private val _uiModel: MutableStateFlow<ExternalLinkConfirmationUiModel> =
        MutableStateFlow(
            ExternalLinkConfirmationUiModel(
                showRememberMyChoice = false,
                answer = ExternalLinkConfirmationUiModel.Answer.ASK
            )
        )
    val uiModel = KmpStateFlow(_uiModel)

    fun start(url: String) {
        this.url = url
        launch {
            // update may rerun its lambda if the state changes concurrently, which would repeat
            // the fetch.
            _uiModel.update {
                fetchStatus()
            }
        }
    }

    /**
     * The returned Job lets callers wait until the saved setting is reflected in uiModel.
     */
    fun onSettingUpdate(isEnabled: Boolean): Job {
        return launch {
            _uiModel.update {
                when (val response = externalLinkConfirmationStatusInteractor.update(isEnabled)) {
                    is ExternalNavigationConfirmationStatusInteractor.Response.Success -> response.toUiModel()
                }
            }
        }
    }

    fun onConfirm() {
        launch {
            _navigation.emit(ExternalNavigation.ForceUrl(url))
        }
    }

    private suspend fun fetchStatus(): ExternalLinkConfirmationUiModel {
        return when (val response = externalLinkConfirmationStatusInteractor.status()) {
            is ExternalNavigationConfirmationStatusInteractor.Response.Success -> response.toUiModel()
        }
    }

    /**
     * For example, a logged-in user with automatic opening on gets the remember option shown and
     * ALWAYS_OPEN.
     */
    private fun ExternalNavigationConfirmationStatusInteractor.Response.Success.toUiModel() =
        ExternalLinkConfirmationUiModel(
            showRememberMyChoice = isLoggedIn,
            answer = if (automaticallyOpenExternalLink) {
                ExternalLinkConfirmationUiModel.Answer.ALWAYS_OPEN
            } else {
                ExternalLinkConfirmationUiModel.Answer.ASK
            }
        )
}
