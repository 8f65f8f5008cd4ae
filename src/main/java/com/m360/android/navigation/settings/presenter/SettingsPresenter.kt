/*
 * Builds the settings screen model from account interactors, and turns user actions into
 * interactor calls followed by view callbacks. start() launches a coroutine on the main dispatcher
 * that reads shared mode and the privacy policy, then hands the result to view.showSettings.
 * Toggling shared mode saves the choice and asks the view for an alert only when enabling.
 * Disconnecting logs out and then redirects.
 */
package com.m360.android.navigation.settings.presenter

import com.m360.android.R
import com.m360.android.core.account.core.interactor.GetPrivacyPolicyInteractor
import com.m360.android.core.account.core.interactor.GetSharedModeEnabledInteractor
import com.m360.android.core.account.core.interactor.LogoutInteractor
import com.m360.android.navigation.settings.SettingsContract
import com.m360.android.navigation.settings.model.SettingsUiModel
import com.m360.android.offline.sync.core.interactor.SetSharedModeEnabledInteractor
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SettingsPresenter @Inject constructor(
    private val view: SettingsContract.View,
    private val getSharedModeEnabledInteractor: GetSharedModeEnabledInteractor,
    private val setSharedModeEnabledInteractor: SetSharedModeEnabledInteractor,
    private val getPrivacyPolicyInteractor: GetPrivacyPolicyInteractor,
    private val logoutInteractor: LogoutInteractor
) : SettingsContract.Presenter {

    /**
     * A SupervisorJob keeps one failed coroutine from cancelling uiScope, so later start() calls
     * can still launch.
     */
    private val presenterJob = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.main + presenterJob)

    // region CONTRACT PRESENTER

    override fun start() {
        uiScope.launch {
            val uiModel = buildUiModel()
            view.showSettings(uiModel)
        }
    }

    override fun onSharedModeEnabled(enabled: Boolean) {
        setSharedModeEnabledInteractor.setEnabled(SetSharedModeEnabledInteractor.Request(enabled))
        if (enabled) {
            view.showSharedModeEnabledMessage(R.string.offline_mode_alert)
        }
    }

    override fun onDisconnect() {
        logoutInteractor.logout()
        view.redirectToLanding()
    }

    // endregion

    // region INTERNAL

    internal suspend fun buildUiModel(): SettingsUiModel {
        val isSharedModeEnabled = getSharedModeEnabledInteractor.get().isEnabled
        val privacyPolicyUrl: String? = getPrivacyPolicyUrl()
        return SettingsUiModel(
            isSharedModeEnabled = isSharedModeEnabled,
            isPrivacyPolicyUrlVisible = privacyPolicyUrl != null,
            privacyPolicyUrl = privacyPolicyUrl
        )
    }

    internal suspend fun getPrivacyPolicyUrl(): String? {
        // Any response other than Policy casts to null, which hides the privacy row.
        return (getPrivacyPolicyInteractor.execute() as? GetPrivacyPolicyInteractor.Response.Policy)?.policyUrl
    }

    // endregion
}
