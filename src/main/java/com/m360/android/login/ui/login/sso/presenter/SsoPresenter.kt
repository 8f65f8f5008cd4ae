/*
 * Drives the SSO login screen through a single state field that the view mirrors. start clears
 * cookies and publishes the stored email and page address. The page's token then triggers an
 * online login, which either routes onward or clears the loading flag. start must run before
 * onTokenGot, because the token handler copies the model that start sets.
 */
package com.m360.android.login.ui.login.sso.presenter

import android.webkit.CookieManager

import com.m360.android.core.account.core.interactor.OnlineLoginInteractor
import com.m360.android.login.core.boundary.AuthRepository
import com.m360.android.login.ui.login.sso.SsoContract
import com.m360.android.login.ui.login.sso.model.SsoUiModel

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SsoPresenter @Inject constructor(
    internal val view: SsoContract.View,
    uiScope: CoroutineScope,
    private val flowController: SsoContract.FlowController,
    private val authRepository: AuthRepository,
    private val onlineLoginInteractor: OnlineLoginInteractor
) : SsoContract.Presenter,
    CoroutineScope by uiScope {

    /**
     * Every assignment, even an equal value, calls view.setUiModel. The initial value itself is
     * never pushed; the view first hears from start.
     */
    private var uiModel: SsoUiModel by Delegates.observable(SsoUiModel("", "", true)) { _, _, newValue ->
        view.setUiModel(newValue)
    }

    override fun start(ssoUrl: String) {
        // Clearing all WebView cookies makes the SSO page load without any session left from an
        // earlier visit.
        CookieManager.getInstance().removeAllCookies(null)

        uiModel = SsoUiModel(
            mail = authRepository.currentUserEmail,
            ssoUrl = ssoUrl,
            isLoading = false
        )
    }

    override fun onTokenGot(token: String) {
        uiModel = uiModel.copy(isLoading = true)

        launch {
            // This runs in uiScope, so the state updates and view calls happen there. On either
            // success result the loading flag stays set while routing away. ERROR hides loading
            // and shows a dialog. Any other result only hides loading.
            when (onlineLoginInteractor.execute(token = token)) {
                OnlineLoginInteractor.LoginResult.SUCCESS, OnlineLoginInteractor.LoginResult.SUCCESS_NEEDS_UPDATE_PASSWORD -> {
                    flowController.routeToLoggedScreen()
                }
                OnlineLoginInteractor.LoginResult.ERROR -> {
                    uiModel = uiModel.copy(isLoading = false)
                    view.showError()
                }
                else -> uiModel = uiModel.copy(isLoading = false)
            }
        }
    }

    override fun onBackButtonClick() {
        flowController.routeToEmailScreen()
    }
}
