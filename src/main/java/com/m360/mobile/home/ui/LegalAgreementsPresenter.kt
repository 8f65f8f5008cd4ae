/*
 * Loads the legal agreements the user still has to consent to, publishes them as a UI model state,
 * and sends the user's consent. start loads once and then reloads on every login event, restart
 * reloads once, and onLegalAgreed sends the stored list. loadLegalAgreements is the only writer of
 * both the cached list and the UI model apart from onLegalAgreed clearing the model. All
 * coroutines run in the injected scope's context.
 */
package com.m360.mobile.home.ui

import com.m360.mobile.account.core.entity.LegalAgreement
import com.m360.mobile.account.core.interactor.AgreeToLegalUrlsInteractor
import com.m360.mobile.account.core.interactor.GetLegalUrlsInteractor
import com.m360.mobile.account.core.interactor.LoginBroadcaster
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.config.core.GeneralConfig
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LegalAgreementsPresenter(
    private val scope: CoroutineScope,
    private val getLegalUrlsInteractor: GetLegalUrlsInteractor,
    private val agreeToLegalUrlsInteractor: AgreeToLegalUrlsInteractor,
    private val configRepository: ConfigRepository,
    private var loginBroadcaster: LoginBroadcaster,
) : CoroutineScope {

    /**
     * Stays null until the first load that is not skipped, then holds the last computed list,
     * which may be empty; onLegalAgreed sends exactly this list.
     */
    private var legalAgreements: List<LegalAgreement>? = null

    private val _uiModel = MutableStateFlow<LegalAgreementUiModel>(LegalAgreementUiModel.None)
    val uiModel: KmpStateFlow<LegalAgreementUiModel> = KmpStateFlow(_uiModel)

    /**
     * The returned Job stays active while collect waits for login events, so cancelling it is what
     * stops the reloads; logout events keep the current state.
     */
    fun start(): Job = launch {
        loadLegalAgreements()

        loginBroadcaster.onLoginChange.collect { value ->
            when (value) {
                LoginBroadcaster.Change.Login -> {
                    loadLegalAgreements()
                }

                LoginBroadcaster.Change.Logout -> {}
            }
        }
    }

    fun restart() = launch {
        loadLegalAgreements()
    }

    /**
     * The prompt is hidden before the consent call runs, and that call's result is not checked, so
     * the prompt does not come back if sending fails.
     */
    fun onLegalAgreed() {
        val agreements = legalAgreements
        if (agreements.isNullOrEmpty()) {
            return
        }
        _uiModel.update { LegalAgreementUiModel.None }
        launch {
            agreeToLegalUrlsInteractor.execute(agreements)
        }
    }

    private suspend fun loadLegalAgreements() {
        // The config value is read as a Boolean, so a missing or non-boolean value throws
        // here instead of defaulting. When skipped, neither the stored agreements nor the UI model
        // are touched.
        val isLegalConsentSkipped = configRepository.getConfigValue(GeneralConfig.skipLegalConsent)
        if (isLegalConsentSkipped) {
            return
        }

        val response = getLegalUrlsInteractor.execute()
        // Any response other than Success counts as nothing to consent to, which clears the cached
        // list and hides the prompt.
        val firstLoginForMobile = (response as? GetLegalUrlsInteractor.Response.Success)
            ?.let(::toNeededConsents)
            ?: emptyList()
        legalAgreements = firstLoginForMobile
        _uiModel.update {
            if (firstLoginForMobile.isNotEmpty()) {
                LegalAgreementUiModel.Some(firstLoginForMobile)
            } else {
                LegalAgreementUiModel.None
            }
        }
    }

    private fun toNeededConsents(success: GetLegalUrlsInteractor.Response.Success) =
        LegalAgreement.buildNeededConsents(
            privacyPolicyUrl = success.privacyPolicyUrl,
            moderationCharterUrl = success.moderationCharterUrl,
            mobileTermsOfUseUrl = success.mobileTermsOfUseUrl,
            platformTermsOfUseUrl = success.platformTermsOfUseUrl,
            privacyPolicyAgreed = success.privacyPolicyAgreed,
            mobileTermsOfUseAgreed = success.mobileTermsOfUseAgreed,
            platformTermsOfUseAgreed = success.platformTermsOfUseAgreed,
            moderationCharterAgreed = success.moderationCharterAgreed,
        )

    /**
     * Launches here inherit the injected scope's Job, so they are cancelled together with that
     * scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
