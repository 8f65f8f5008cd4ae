/*
 * Splits the email step into three roles: the view shows ui models, errors or a no-account alert;
 * the presenter takes email edits and submission; the controller routes onward to password, SSO,
 * logged-in or change password.
 */
package com.m360.android.login.ui.login.email

import com.m360.android.core.account.core.entity.Sso
import com.m360.android.login.ui.login.email.model.EmailUiModel

interface EmailContract {

    interface View {
        fun setUiModel(uiModel: EmailUiModel)
        fun showError(error: String)
        fun showNoAccountAlert()
    }

    interface Presenter {
        fun start()
        fun onEmailChanged(email: String)
        fun onEmailValidated(email: String)
    }

    interface FlowController {
        fun routeToPasswordScreen()
        fun routeToSsoLoginScreen(sso: Sso)
        fun routeToLoggedScreen()
        fun routeToChangePassword()
    }
}
