/*
 * Supplies the messages and error models for the forgotten-password change screen. Password
 * validation text and generic errors are delegated to the injected mappers. The invalid-token,
 * reused-password and invalid-password cases build their text directly from string keys.
 */
package com.m360.mobile.login.ui.changeforgottenpassword

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.login.core.interactor.ChangePasswordInputChecker
import com.m360.mobile.login.ui.ChangePasswordCheckerMapper
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

internal class ChangeForgottenPasswordUiModelMapper(
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val changePasswordCheckerMapper: ChangePasswordCheckerMapper,
) {

    fun getPasswordErrorText(result: ChangePasswordInputChecker.Result): String? =
        changePasswordCheckerMapper.getPasswordErrorText(result)

    /**
     * The constructor arguments are positional: icon, title, message, then action label, each read
     * from its own key.
     */
    fun getInvalidResetTokenError(): ErrorUiModel =
        ErrorUiModel(
            Drawables.getRes("ic_placeholder_no_message"),
            Strings["change_forgotten_password_invalid_reset_token_title"],
            Strings["change_forgotten_password_invalid_reset_token_message"],
            Strings["change_forgotten_password_invalid_reset_token_action"],
        )

    fun getReusedPasswordError(): String =
        Strings["change_forgotten_password_reused_password"]

    fun getInvalidNewPasswordError(): String =
        Strings["change_forgotten_password_invalid_password"]

    /**
     * Any error without a dedicated message here falls back to the shared error mapping.
     */
    fun getGenericError(error: M360Error): ErrorUiModel =
        errorUiModelMapper.mapError(error)
}
