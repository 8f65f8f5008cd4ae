/*
 * Turns resource strings into the user-facing text of the change-password screen. It builds the
 * consent label from a string template by putting a URL in place of a "[LINK]" placeholder. It
 * maps errors from the input checker and the change-password interactor either to a message in one
 * field of a ChangePasswordUiModel copy or to a dialog message. The interactor errors are split
 * between two methods: getUiModelWithError covers the field-level cases, and getDialogError covers
 * the connection and unknown cases. A caller can apply both methods to the same error.
 */
package com.m360.android.login.ui.login.changepassword.presenter

import android.text.Spanned

import androidx.core.text.HtmlCompat

import com.m360.android.core.account.core.interactor.GetPrivacyPolicyInteractor
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.core.account.core.interactor.ChangePasswordInteractor
import com.m360.android.login.R
import com.m360.android.login.core.interactor.ChangePasswordInputChecker
import com.m360.android.login.ui.login.changepassword.model.ChangePasswordUiModel

import javax.inject.Inject

internal class ChangePasswordUiModelMapper @Inject constructor(
    private val resources: ResourcesRepository
) {

    /**
     * The URL is substituted before HTML parsing, so any HTML-special characters in url are read
     * as markup. Every "[LINK]" occurrence is replaced, not just the first.
     */
    fun getExplicitConsentTermsHtml(url: String): Spanned =
        resources.getString(R.string.password_refresh_explicit_concent)
            .replace(
                "[LINK]",
                url
            )
            .let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }

    /**
     * This is a when expression with no else branch, so it must stay exhaustive: adding a constant
     * to the error type stops compilation until it is mapped here.
     */
    fun getDialogError(error: GetPrivacyPolicyInteractor.Error) =
        when (error) {
            GetPrivacyPolicyInteractor.Error.UNKNOWN_ERROR -> resources.getString(R.string.error_occurred)
            GetPrivacyPolicyInteractor.Error.IO_ERROR -> resources.getString(R.string.alert_no_connection)
        }

    /**
     * Each branch copies the model and sets only one error field, so errors already present in
     * other fields are kept. The too-short and too-simple messages are shared between the old and
     * new password fields; only the target field differs.
     */
    fun getUiModelWithError(
        uiModel: ChangePasswordUiModel,
        error: ChangePasswordInputChecker.Error
    ) =
        when (error) {
            ChangePasswordInputChecker.Error.OLD_PASSWORD_TOO_SHORT -> uiModel.copy(
                oldPasswordError = resources.getString(
                    R.string.account_creation_password_too_short
                )
            )
            ChangePasswordInputChecker.Error.OLD_PASSWORD_TOO_SIMPLE -> uiModel.copy(
                oldPasswordError = resources.getString(
                    R.string.account_creation_password_special_char
                )
            )
            ChangePasswordInputChecker.Error.NEW_PASSWORD_TOO_SHORT -> uiModel.copy(
                newPasswordError = resources.getString(
                    R.string.account_creation_password_too_short
                )
            )
            ChangePasswordInputChecker.Error.NEW_PASSWORD_TOO_SIMPLE -> uiModel.copy(
                newPasswordError = resources.getString(
                    R.string.account_creation_password_special_char
                )
            )
            ChangePasswordInputChecker.Error.NEW_PASSWORD_MATCH_OLD_PASSWORD -> uiModel.copy(
                newPasswordError = resources.getString(
                    R.string.account_creation_passeword_shall_be_new
                )
            )
            ChangePasswordInputChecker.Error.REPEAT_NEW_PASSWORD_DONT_MATCH -> uiModel.copy(
                repeatNewPasswordError = resources.getString(
                    R.string.prompt_passwords_dont_match
                )
            )
            // The model is returned unchanged because this error has no field to mark. Its text is
            // available separately through getTermsNotAcceptedError.
            ChangePasswordInputChecker.Error.TERMS_NOT_ACCEPTED -> uiModel
        }

    fun getTermsNotAcceptedError() = resources
        .getString(R.string.error_should_give_explicit_consent)

    /**
     * Only three interactor errors become field messages. Any other constant, such as
     * UNKNOWN_ERROR or IO_ERROR, falls to else and leaves the model as given, because
     * getDialogError maps those instead.
     */
    fun getUiModelWithError(
        uiModel: ChangePasswordUiModel,
        error: ChangePasswordInteractor.Error
    ) =
        when (error) {
            ChangePasswordInteractor.Error.WRONG_CURRENT_PASSWORD -> uiModel.copy(
                oldPasswordError = resources.getString(
                    R.string.error_incorrect_password
                )
            )
            ChangePasswordInteractor.Error.INVALID_NEW_PASSWORD -> uiModel.copy(
                newPasswordError = resources.getString(
                    R.string.error_invalid_password
                )
            )
            ChangePasswordInteractor.Error.REUSED_NEW_PASSWORD -> uiModel.copy(
                newPasswordError = resources.getString(
                    R.string.prompt_reused_password
                )
            )
            else -> uiModel
        }


    /**
     * Returns a nullable String: text for UNKNOWN_ERROR and IO_ERROR, and null for every other
     * constant. The caller can test for null to decide whether a dialog is needed.
     */
    fun getDialogError(error: ChangePasswordInteractor.Error) =
        when (error) {
            ChangePasswordInteractor.Error.UNKNOWN_ERROR -> resources.getString(R.string.error_occurred)
            ChangePasswordInteractor.Error.IO_ERROR -> resources.getString(R.string.alert_no_connection)
            else -> null
        }
}
