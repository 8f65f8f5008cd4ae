/*
 * Defines two sample UI models and a preview that draws ChangeForgottenPasswordView inside the
 * login theme and a Surface. The preview takes its model from the provider's parameter data, and
 * every callback does nothing.
 */
package com.m360.android.login.ui.changeforgottenpassword

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.login.ui.M360LoginTheme
import com.m360.mobile.login.ui.changeforgottenpassword.ChangeForgottenPasswordUiModel

/**
 * Model with every constructor default; the provider builds its empty-form cases from it with
 * copy.
 */
internal val default = ChangeForgottenPasswordUiModel()
/**
 * Both passwords match and the button is enabled; this is the base for the error cases.
 */
internal val filled = ChangeForgottenPasswordUiModel(
    password1 = "password",
    password2 = "password",
    isConfirmButtonEnabled = true
)

@Composable
@Preview
internal fun ChangeForgottenPasswordPreview(
    @PreviewParameter(
        provider = ChangeForgottenPasswordProvider::class
    ) data: PreviewParams.Data<ChangeForgottenPasswordUiModel>
) {
    M360LoginTheme {
        Surface {
            // The callbacks are remembered empty lambdas, so the view renders with no behaviour
            // attached, and data.value() gives the state for the case being previewed.
            ChangeForgottenPasswordView(
                uiModel = data.value(),
                onPasswordChanged = remember { {} },
                onConfirmPasswordChanged = remember { {} },
                onConfirmation = remember { {} },
                onErrorAction = remember { {} },
                onClosingError = remember { {} }
            )
        }
    }
}
