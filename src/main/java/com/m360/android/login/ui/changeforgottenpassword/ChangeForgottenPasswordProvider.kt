/*
 * Supplies five preview states for the change-forgotten-password screen as lambdas passed to
 * PreviewParams. Each lambda builds its model from default or filled with copy.
 */
package com.m360.android.login.ui.changeforgottenpassword

import androidx.compose.ui.res.stringResource

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.login.R
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.login.ui.changeforgottenpassword.ChangeForgottenPasswordUiModel

class ChangeForgottenPasswordProvider :
    PreviewParams<ChangeForgottenPasswordUiModel>(
        { default },
        {
            // Loading state on the empty form.
            default.copy(
                isLoading = true
            )
        },
        { filled },
        {
            // Filled form with a mismatch error, so isConfirmButtonEnabled is forced back to false.
            filled.copy(
                passwordError = stringResource(R.string.prompt_passwords_dont_match),
                isConfirmButtonEnabled = false
            )
        },
        {
            // Filled form with the generic error model; the button stays enabled.
            filled.copy(
                error = ErrorUiModel.generic
            )
        }
    )
