/*
 * Renders AccountCreationView inside the login theme and a Surface, once for each sample model
 * that AccountCreationProvider supplies. The view's callbacks are empty lambdas, so interacting
 * with the preview changes nothing.
 */
package com.m360.android.login.ui.accountcreation

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.login.ui.M360LoginTheme
import com.m360.mobile.login.ui.accountcreation.model.AccountCreationUiModel

/**
 * Base model built with every constructor default; each provider case either returns it as is or
 * copies it with one field changed.
 */
internal val default = AccountCreationUiModel()

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun AccountCreationPreview(
    @PreviewParameter(AccountCreationProvider::class) param: PreviewParams.Data<AccountCreationUiModel>
) {
    M360LoginTheme {
        Surface {
            AccountCreationView(
                uiModel = param.value(),
                onPasswordValidation = { },
                onLink = { },
                onSsoDismissed = { }
            )
        }
    }
}
