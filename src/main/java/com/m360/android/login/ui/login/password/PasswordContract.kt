/*
 * Declares the password step's roles. The view shows ui models and errors. The presenter handles
 * back, submission, forgotten password and SSO choice. The controller routes to email, logged-in,
 * change password, forgotten password or SSO login.
 */
package com.m360.android.login.ui.login.password

import com.m360.android.core.account.core.entity.Sso
import com.m360.android.login.ui.login.password.model.PasswordUiModel

internal interface PasswordContract {

    interface View {
        fun setUiModel(uiModel: PasswordUiModel)
        fun showError(error: String)
    }

    interface Presenter {
        fun start()
        fun onBackButtonClick()
        fun onPasswordValidated(password: String)
        fun onForgottenPasswordButtonClick()
        fun onSsoSelected(sso: Sso)
    }

    interface FlowController {
        fun routeToEmailScreen()
        fun routeToLoggedScreen()
        fun routeToChangePassword()
        fun routeToForgottenPasswordScreen()
        fun routeToSsoLoginScreen(sso: Sso)
    }
}
