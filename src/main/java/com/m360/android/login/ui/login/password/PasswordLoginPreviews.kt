package com.m360.android.login.ui.login.password

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.login.ui.M360LoginTheme
import com.m360.mobile.login.ui.login.LoginPasswordUiModel

internal val default = LoginPasswordUiModel(
  isInputPasswordButtonEnabled = true,
)

/**
 * Built on default, so isInputPasswordButtonEnabled stays true; only login, knownLogins and
 * password are filled
 * in.
 */
internal val filled = default.copy(
  login = "mail@example.com",
  knownLogins = listOf(
    "mail@hello.com",
    "mail@x.com"
  ),
  password = "password"
)

/**
 * Keeps the filled text but turns isInputPasswordButtonEnabled off while isLoading is on.
 */
internal val loading = filled.copy(isInputPasswordButtonEnabled = false, isLoading = true)

@Composable
internal fun PasswordLoginPreview(
  @PreviewParameter(PasswordLoginProvider::class) param: PreviewParams.Data<LoginPasswordUiModel>,
) {
  M360LoginTheme {
    Surface(modifier = Modifier.fillMaxSize()) {
      PasswordLoginView(
        uiModel = param.value(),
        onForgotPassword = {},
        onLoginClicked = {},
        onLoginChange = {},
        onPasswordChange = {},
        onBack = {},
      )
    }
  }
}
