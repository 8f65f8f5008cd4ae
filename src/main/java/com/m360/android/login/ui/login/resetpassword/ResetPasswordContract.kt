/*
 * Declares the reset password roles: the view shows ui models, success or error; the presenter
 * takes back, the mail and success acknowledgement; the controller returns to password.
 */
package com.m360.android.login.ui.login.resetpassword

import com.m360.android.login.ui.login.resetpassword.model.ResetPasswordUiModel

interface ResetPasswordContract {

    interface View {
        fun setUiModel(uiModel: ResetPasswordUiModel)
        fun showResetPasswordSuccess()
        fun showError()
    }

    interface Presenter {
        fun start()
        fun onBackButtonClick()
        fun onMailValidated(mail: String)
        fun onSuccessConfirmationValidated()
    }

    interface FlowController {
        fun routeToPasswordScreen()
    }
}
