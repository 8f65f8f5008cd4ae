/*
 * Turns form validation errors and account-creation errors into user-facing strings through the
 * resources repository. getUiModel builds a non-loading ui model with at most one message per
 * field, and getError gives one message for a server-side error.
 */
package com.m360.android.login.ui.accountcreation.presenter

import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.login.R
import com.m360.android.login.core.interactor.CreateAccountInputChecker
import com.m360.android.login.core.interactor.CreateAccountInteractor
import com.m360.android.login.ui.accountcreation.model.AccountCreationUiModel

import javax.inject.Inject

internal class AccountCreationUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository
) {
    /**
     * Any field whose error the list does not mention keeps a null message, so an empty list gives
     * a model with no errors.
     */
    fun getUiModel(errors: List<CreateAccountInputChecker.Error>) =
        AccountCreationUiModel(
            getFirstNameError(errors),
            getLastNameError(errors),
            getPasswordError(errors),
            isLoading = false
        )

    private fun getFirstNameError(errors: List<CreateAccountInputChecker.Error>): String? =
        if (errors.contains(CreateAccountInputChecker.Error.FIRST_NAME_EMPTY))
            resourcesRepository.getString(R.string.account_creation_empty_field)
        else
            null

    private fun getLastNameError(errors: List<CreateAccountInputChecker.Error>): String? =
        if (errors.contains(CreateAccountInputChecker.Error.LAST_NAME_EMPTY))
            resourcesRepository.getString(R.string.account_creation_empty_field)
        else
            null

    /**
     * PASSWORD_TOO_SIMPLE wins when both password errors are present, so a list holding both gives
     * only the special-character message.
     */
    private fun getPasswordError(errors: List<CreateAccountInputChecker.Error>): String? =
        if (errors.contains(CreateAccountInputChecker.Error.PASSWORD_TOO_SIMPLE))
            resourcesRepository.getString(R.string.account_creation_password_special_char)
        else if (errors.contains(CreateAccountInputChecker.Error.PASSWORD_TOO_SHORT))
            resourcesRepository.getString(R.string.account_creation_password_too_short)
        else
            null

    /**
     * The when is used as a value and has no else, so it must name every error constant; adding
     * one to CreateAccountInteractor.Error needs a new branch here.
     */
    fun getError(error: CreateAccountInteractor.Error): String =
        when (error) {
            CreateAccountInteractor.Error.USER_ALREADY_EXISTS ->
                R.string.account_creation_users_already_exists
            // Reuses the same special-character message as the local PASSWORD_TOO_SIMPLE check.
            CreateAccountInteractor.Error.INVALID_PASSWORD ->
                R.string.account_creation_password_special_char
            CreateAccountInteractor.Error.INVITATION_NO_LONGER_VALID ->
                R.string.account_creation_invitation_no_longer_valid
            CreateAccountInteractor.Error.NETWORK -> R.string.alert_no_connection
            CreateAccountInteractor.Error.UNKNOWN -> R.string.error_occurred
        }.let(resourcesRepository::getString)
}
