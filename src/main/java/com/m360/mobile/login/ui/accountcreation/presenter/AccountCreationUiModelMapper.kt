/*
 * Turns a list of input-check errors into per-field messages for the account creation form. It
 * also maps invalid links and interactor failures to single strings. Each field lookup scans the
 * same list on its own, so the order of errors in the list does not affect the result.
 */
package com.m360.mobile.login.ui.accountcreation.presenter

import com.m360.mobile.login.core.interactor.CreateAccountInputChecker
import com.m360.mobile.login.core.interactor.CreateAccountInteractor
import com.m360.mobile.login.ui.accountcreation.model.AccountCreationUiModel
import com.m360.mobile.util.ui.Strings

/**
 * Maps input and interactor errors to UI elements for account creation
 */
class AccountCreationUiModelMapper {

    /**
     * A field with no matching error gets null, so an empty list gives a model with all three
     * messages null.
     */
    fun getUiModel(errors: List<CreateAccountInputChecker.Error>): AccountCreationUiModel {
        val firstNameError = getFirstNameError(errors)
        val lastNameError = getLastNameError(errors)
        val passwordError = getPasswordError(errors)

        return AccountCreationUiModel(
            firstNameError,
            lastNameError,
            passwordError
        )
    }

    private fun getFirstNameError(errors: List<CreateAccountInputChecker.Error>): String? {
        // Both name fields share one message key, and the error is matched by equality with the
        // error value.
        if (errors.contains(CreateAccountInputChecker.Error.FirstNameEmpty)) {
            return Strings["account_creation_empty_field"]
        }

        return null
    }

    private fun getLastNameError(errors: List<CreateAccountInputChecker.Error>): String? {
        if (errors.contains(CreateAccountInputChecker.Error.LastNameEmpty)) {
            return Strings["account_creation_empty_field"]
        }

        return null
    }

    private fun getPasswordError(errors: List<CreateAccountInputChecker.Error>): String? {
        // PasswordTooShort carries minimumLength, so it is found by type rather than by equality.
        // find takes the first match, and the as? cast gives null when there is none.
        val passwordTooShort = errors.find { it is CreateAccountInputChecker.Error.PasswordTooShort } as? CreateAccountInputChecker.Error.PasswordTooShort

        // PasswordTooSimple takes priority over PasswordTooShort, so if both are present only the
        // special-character message shows. With PasswordTooShort(8) alone, the too-short template
        // is formatted with 8.
        return if (errors.contains(CreateAccountInputChecker.Error.PasswordTooSimple)) {
            Strings["account_creation_password_special_char"]
        } else if (passwordTooShort != null) {
            Strings.format("account_creation_password_too_short_formatted", passwordTooShort.minimumLength)
        } else {
            null
        }
    }

    fun getInvalidTokenError(): String {
        return Strings["invalid_or_expired_link_error"]
    }

    /**
     * The when has no else branch, so every constant must have a key here for it to compile.
     * INVALID_PASSWORD reuses the special-character key from getPasswordError.
     */
    fun getError(error: CreateAccountInteractor.Error): String {
        val key = when (error) {
            CreateAccountInteractor.Error.USER_ALREADY_EXISTS -> "account_creation_users_already_exists"
            CreateAccountInteractor.Error.INVALID_PASSWORD -> "account_creation_password_special_char"
            CreateAccountInteractor.Error.INVITATION_NO_LONGER_VALID -> "account_creation_invitation_no_longer_valid"
        }

        return Strings[key]
    }
}
