/*
 * Declares the SSO step's roles: the presenter starts from an SSO URL and receives a token, and
 * the controller routes to logged-in or back to email.
 */
package com.m360.android.login.ui.login.sso

import com.m360.android.login.ui.login.sso.model.SsoUiModel

interface SsoContract {

    interface View {
        fun setUiModel(uiModel: SsoUiModel)
        fun showError()
    }

    interface Presenter {
        fun start(ssoUrl: String)
        fun onTokenGot(token: String)
        fun onBackButtonClick()
    }

    interface FlowController {
        fun routeToLoggedScreen()
        fun routeToEmailScreen()
    }
}
