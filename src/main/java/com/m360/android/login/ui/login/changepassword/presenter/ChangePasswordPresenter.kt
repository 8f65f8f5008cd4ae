/*
 * Runs the change-password screen: start fetches the privacy policy and decides whether explicit
 * consent is needed, and each submission is checked locally before the policy is agreed to (when
 * needed) and the password change is requested. Every assignment to uiModel is pushed to the view,
 * so state changes are made with copy and reassignment. isExplicitConsentNeeded is set only by
 * start's policy response, so start must finish before submissions are checked with the right
 * consent rule. isPasswordRestriction is set after the server rejects a new password and changes
 * how later submissions are checked.
 */
package com.m360.android.login.ui.login.changepassword.presenter

import com.m360.android.core.account.core.interactor.AgreeToPrivacyPolicyInteractor
import com.m360.android.core.account.core.interactor.GetPrivacyPolicyInteractor
import com.m360.android.core.account.core.interactor.ChangePasswordInteractor
import com.m360.android.login.core.interactor.ChangePasswordInputChecker
import com.m360.android.login.core.model.ChangePasswordUserInput
import com.m360.android.login.ui.login.changepassword.ChangePasswordContract
import com.m360.android.login.ui.login.changepassword.model.ChangePasswordUiModel

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChangePasswordPresenter @Inject constructor(
    private val view: ChangePasswordContract.View,
    private val flowController: ChangePasswordContract.FlowController,
    uiScope: CoroutineScope,
    private val uiModelMapper: ChangePasswordUiModelMapper,
    private val getPrivacyPolicyInteractor: GetPrivacyPolicyInteractor,
    private val agreeToPrivacyPolicyInteractor: AgreeToPrivacyPolicyInteractor,
    private val changePasswordInteractor: ChangePasswordInteractor
) : ChangePasswordContract.Presenter, CoroutineScope by uiScope {
    private var isExplicitConsentNeeded = false
    private var isPasswordRestriction = false

    /**
     * The observer fires only on reassignment, not for this initial value, so the view sees
     * nothing until the first assignment.
     */
    private var uiModel: ChangePasswordUiModel
            by Delegates.observable(
                ChangePasswordUiModel(
                    explicitConsentTermsHtml = null,
                    oldPasswordError = null,
                    newPasswordError = null,
                    repeatNewPasswordError = null,
                    isLoading = true
                )
            )
            { _, _, newValue -> view.setUiModel(newValue) }

    override fun start() {
        // Reassigning here is what first pushes a loading state to the view, because the initial
        // value alone is never sent.
        uiModel = uiModel.copy(isLoading = true)

        launch {
            val response = getPrivacyPolicyInteractor.execute()
            when (response) {
                is GetPrivacyPolicyInteractor.Response.None -> {
                    // With no policy, consent stays not needed and the screen leaves the loading
                    // state with no terms shown.
                    uiModel = uiModel.copy(explicitConsentTermsHtml = null, isLoading = false)
                }
                is GetPrivacyPolicyInteractor.Response.Policy -> {
                    handlePolicy(response.policyUrl, response.isExplicitConsent)
                }
                is GetPrivacyPolicyInteractor.Response.Failure -> {
                    // Only a dialog is shown here; uiModel is not changed on this path.
                    handlePrivacyPolicyInteractorFailure(response.error)
                }
            }
        }
    }

    private fun handlePolicy(url: String?, isExplicitConsentNeeded: Boolean) {
        this.isExplicitConsentNeeded = isExplicitConsentNeeded

        val explicitConsentTermsHtml =
            if (isExplicitConsentNeeded) {
                // A null URL gives no terms text, even though consent is still marked as needed
                // for validation.
                url?.let { uiModelMapper.getExplicitConsentTermsHtml(url) }
            } else {
                null
            }
        uiModel = uiModel.copy(
            explicitConsentTermsHtml = explicitConsentTermsHtml, isLoading = false
        )
    }

    private fun handlePrivacyPolicyInteractorFailure(error: GetPrivacyPolicyInteractor.Error) {
        val dialogError = uiModelMapper.getDialogError(error)
        view.showExplicitConsentError(dialogError)
    }

    override fun onPasswordsValidated(input: ChangePasswordUserInput) {
        // A new checker is built on each submission and gets the current consent and restriction
        // flags, so the same input can pass or fail depending on earlier responses.
        when (val result = ChangePasswordInputChecker().check(
            input, isExplicitConsentNeeded, isPasswordRestriction
        )) {
            ChangePasswordInputChecker.Result.Success -> {
                agreeToPrivacyPolicyAndChangePassword(input)
            }
            is ChangePasswordInputChecker.Result.Failure -> {
                showPasswordsError(result.errors)
            }
        }
    }

    private fun showPasswordsError(errors: List<ChangePasswordInputChecker.Error>) {
        // Folds the errors one by one, with each mapper call taking the model produced by the
        // previous one, so all field errors build up; an empty list still reassigns and re-pushes
        // the same model.
        var newModel = uiModel
        errors.forEach {
            newModel = uiModelMapper.getUiModelWithError(
                uiModel = newModel, error = it
            )
        }
        uiModel = newModel

        // A missing consent also gets a separate dialog, on top of whatever the mapper put into
        // the model.
        if (ChangePasswordInputChecker.Error.TERMS_NOT_ACCEPTED in errors) {
            view.showError(uiModelMapper.getTermsNotAcceptedError())
        }
    }

    private fun agreeToPrivacyPolicyAndChangePassword(input: ChangePasswordUserInput) = launch {
        // Clears old field errors and shows loading before any network call, so stale errors do
        // not remain during the request.
        uiModel = uiModel.copy(
            oldPasswordError = null,
            newPasswordError = null,
            repeatNewPasswordError = null,
            isLoading = true
        )

        // Agreement is sent first, and only when consent is required and the user ticked the
        // terms.
        if (isExplicitConsentNeeded && input.isTermsAccepted) {
            agreeToPrivacyPolicyInteractor.execute()
        }

        val request = ChangePasswordInteractor.Request(input.oldPassword, input.newPassword)
        val changePasswordResponse = changePasswordInteractor.changePassword(request)
        when (changePasswordResponse) {
            ChangePasswordInteractor.Response.Success -> {
                flowController.routeToLoggedScreen()
            }
            is ChangePasswordInteractor.Response.Failure -> {
                handleChangePasswordError(changePasswordResponse.error)
            }
        }
    }

    private fun handleChangePasswordError(error: ChangePasswordInteractor.Error) {
        // Once set, the flag is never reset in this class, so every later submission is checked
        // with the restriction on.
        if (error == ChangePasswordInteractor.Error.INVALID_NEW_PASSWORD) {
            isPasswordRestriction = true
        }
        // The mapper applies the error to the model, and loading is then turned off in the same
        // reassignment.
        uiModel = uiModelMapper.getUiModelWithError(
            uiModel = uiModel, error = error
        ).copy(isLoading = false)
        val dialogError = uiModelMapper.getDialogError(error)
        // Some errors map to no dialog and are shown only through the model.
        if (dialogError != null) {
            view.showError(dialogError)
        }
    }
}
