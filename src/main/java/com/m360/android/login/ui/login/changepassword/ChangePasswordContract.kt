/*
 * Declares the change password step's roles: the view receives ui models, errors and consent
 * errors, the presenter takes the entered passwords, and the flow controller routes to the
 * logged-in screen.
 */
package com.m360.android.login.ui.login.changepassword

import com.m360.android.login.core.model.ChangePasswordUserInput
import com.m360.android.login.ui.login.changepassword.model.ChangePasswordUiModel

internal interface ChangePasswordContract {

    interface View {
        fun setUiModel(uiModel: ChangePasswordUiModel)
        fun showError(error: String)
        fun showExplicitConsentError(error: String)
    }

    interface Presenter {
        fun start()
        fun onPasswordsValidated(userInput: ChangePasswordUserInput)
    }

    interface FlowController {
        fun routeToLoggedScreen()
    }
}
