/*
 * Supplies five sample account-creation models to the preview, each derived from the shared
 * default. In order, they are the untouched default, a first-name error, a last-name error, a
 * formatted password error, and a loading state. The preview renders them in that order.
 */
package com.m360.android.login.ui.accountcreation

import androidx.compose.runtime.Composable

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.accountcreation.model.AccountCreationUiModel
import com.m360.mobile.util.ui.Strings

class AccountCreationProvider : PreviewParams<AccountCreationUiModel>(
    object : PreviewParams.Data<AccountCreationUiModel> {
        @Composable
        override fun value(): AccountCreationUiModel = default
    },
    object : PreviewParams.Data<AccountCreationUiModel> {
        @Composable
        override fun value(): AccountCreationUiModel =
            default.copy(firstNameError = Strings["account_creation_empty_field"])
    },
    object : PreviewParams.Data<AccountCreationUiModel> {
        @Composable
        override fun value(): AccountCreationUiModel =
            default.copy(lastNameError = Strings["account_creation_empty_field"])
    },
    object : PreviewParams.Data<AccountCreationUiModel> {
        @Composable
        override fun value(): AccountCreationUiModel = default.copy(
            passwordError = Strings.format("account_creation_password_too_short_formatted", 42)
        )
    },
    object : PreviewParams.Data<AccountCreationUiModel> {
        @Composable
        override fun value(): AccountCreationUiModel = default.copy(isLoading = true)
    }
)
