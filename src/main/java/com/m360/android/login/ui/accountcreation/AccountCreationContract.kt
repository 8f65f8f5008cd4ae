/*
 * Ties together account creation's three roles. The view receives UI models, errors and an SSO
 * redirection alert. The presenter is started with params, then told of a confirmation and of the
 * alert being accepted. The flow controller leaves for the main app or for an SSO url.
 */
package com.m360.android.login.ui.accountcreation

import com.m360.android.login.ui.accountcreation.model.AccountCreationInput
import com.m360.android.login.ui.accountcreation.model.AccountCreationParams
import com.m360.android.login.ui.accountcreation.model.AccountCreationUiModel

interface AccountCreationContract {

    interface View {
        fun setUiModel(uiModel: AccountCreationUiModel)
        fun showError(error: String)
        fun showSsoRedirectionAlert()
    }

    interface Presenter {
        fun start(params: AccountCreationParams)
        fun onConfirm(input: AccountCreationInput)
        fun onSsoRedirectionConfirmed()
    }

    interface FlowController {
        fun routeToMain()
        fun routeToSSo(url: String)
    }
}
