/*
 * Turns the broadcaster's impersonation into UI state. start launches a coroutine in the UI scope
 * that maps the current value, then collects later updates, sending each one through updateUiModel
 * into the exposed flow, which stays None until start runs.
 */
package com.m360.mobile.account.ui.presenter

import com.m360.mobile.account.core.entity.Impersonation
import com.m360.mobile.account.core.interactor.ImpersonationBroadcaster
import com.m360.mobile.account.ui.model.ImpersonationUiModel
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ImpersonationPresenter(
    uiScope: CoroutineScope,
    private val impersonationBroadcaster: ImpersonationBroadcaster
) : CoroutineScope by uiScope {
    private val _uiModel = MutableStateFlow<ImpersonationUiModel>(ImpersonationUiModel.None)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * The returned Job lets the caller cancel collection; each call to start adds another
     * collector.
     */
    fun start(): Job = launch {
        updateUiModel(impersonationBroadcaster.impersonation.value)
        impersonationBroadcaster.impersonation.collect(::updateUiModel)
    }

    /**
     * Null gives None; otherwise both emails are formatted into the localized
     * impersonation_disclaimer string.
     */
    private fun updateUiModel(impersonation: Impersonation?) {
        _uiModel.update {
            if (impersonation == null) ImpersonationUiModel.None
            else ImpersonationUiModel.Some(
                Strings.format(
                    "impersonation_disclaimer",
                    impersonation.impersonatingUserMail,
                    impersonation.impersonatedUserMail
                )
            )
        }
    }
}
