/*
 * Lays out a login form in a width-capped column: a login field, a password field, a right-aligned
 * forgot-password link and a full-width login button. The caller owns all state, passing values in
 * and receiving edits and clicks through callbacks. Three shared FocusRequesters link the login
 * field, the password field and the button into a Next cycle that wraps back to the start. One
 * BringIntoViewRequester attached to the column is shared by those three elements. Focus is
 * requested on the login field once, when the form first enters composition.
 */
package com.m360.android.login.ui.login.password

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.PreviewM360
import com.m360.android.design.compose.input.InputPassword
import com.m360.android.design.compose.theme.LocalMaxElementWidth
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.design.extensions.bringToViewOnFocus
import com.m360.android.login.R
import com.m360.android.login.ui.login.component.InputLogin

/**
 * isEnabled gates the two fields and the forgot-password link, while isLoginEnabled gates only the
 * button, so the button can be disabled while the fields stay editable. error is passed only to
 * the password field.
 */
@Composable
internal fun InputLoginPassword(
    password: String,
    login: String,
    error: String?,
    isOffline: Boolean,
    isLoginEnabled: Boolean,
    isEnabled: Boolean,
    suggestions: List<String>,
    onLoginClicked: () -> Unit,
    onLoginChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onForgotPassword: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // All three focusable elements pass this same requester and scope to bringToViewOnFocus, and
    // the requester is attached to the Column itself, so each of them targets the column as a
    // whole.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    // The three refs are remembered so that the focusProperties links below keep pointing at the
    // same requesters across recompositions.
    val (loginFocus, passwordFocus, loginButtonFocus) = remember { FocusRequester.createRefs() }

    val focusManager = LocalFocusManager.current
    // Keyed on focusManager so the lambda is rebuilt only if the manager changes. moveFocus(Next)
    // follows the next overrides set below, so Next goes from login to password to button and then
    // back to login.
    val nextElement: () -> Unit = remember(focusManager) { { focusManager.moveFocus(FocusDirection.Next) } }

    Column(
        modifier = modifier
            .bringIntoViewRequester(bringIntoViewRequester)
            .widthIn(max = LocalMaxElementWidth.current)
    ) {
        // The email keyboard has autocorrect turned off, and its Next action is routed through
        // nextElement.
        val keyboardOptions = KeyboardOptions(
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Companion.Email,
            imeAction = ImeAction.Companion.Next
        )
        val keyboardActions = KeyboardActions(onNext = { nextElement.invoke() })
        // Picking a suggestion first writes it through onLoginChange and then advances focus, the
        // same as pressing Enter or Tab.
        InputLogin(
            modifier = Modifier
                .bringToViewOnFocus(coroutineScope, bringIntoViewRequester)
                .focusRequester(loginFocus)
                .focusProperties { next = passwordFocus }
                .accessibilityId("emailField"),
            value = login,
            onValueChange = onLoginChange,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            suggestions = suggestions,
            onSuggestionSelected = {
                onLoginChange.invoke(it)
                nextElement.invoke()
            },
            onEnterPressed = nextElement,
            onTabPressed = nextElement,
            isEnabled = isEnabled,
            label = stringResource(R.string.log_in_login_input)
        )

        // The IME Done action on this field calls onLoginClicked directly, so a keyboard submit
        // uses the same callback as the button.
        InputPassword(
            value = password,
            label = stringResource(R.string.log_in_password_input),
            modifier = Modifier
                .bringToViewOnFocus(coroutineScope, bringIntoViewRequester)
                .focusRequester(passwordFocus)
                .focusProperties { next = loginButtonFocus }
                .accessibilityId("passwordField"),
            onValueChange = onPasswordChange,
            onNext = nextElement,
            onDone = onLoginClicked,
            enabled = isEnabled,
            error = error
        )

        // No FocusRequester or focusProperties is attached here, so the Next cycle passes over
        // this link.
        ForgotPassword(
            onClick = onForgotPassword,
            enabled = isEnabled,
        )

        // Its next points back to loginFocus, which closes the focus cycle.
        LoginButton(
            onClick = onLoginClicked,
            enabled = isLoginEnabled,
            offline = isOffline,
            modifier = Modifier
                .bringToViewOnFocus(coroutineScope, bringIntoViewRequester)
                .focusRequester(loginButtonFocus)
                .focusProperties { next = loginFocus }
                .accessibilityId("loginButton"),
        )
    }

    // Focus the login field when first shown
    LaunchedEffect(Unit) { loginFocus.requestFocus() }
}

/**
 * The ColumnScope receiver is what allows align(End), which puts the link at the right edge of the
 * column.
 */
@Composable
private fun ColumnScope.ForgotPassword(
    onClick: () -> Unit,
    enabled: Boolean,
) = TextButton(
    onClick = onClick,
    modifier = Modifier
        .accessibilityId("resetPassword")
        .align(Alignment.Companion.End),
    enabled = enabled
) {
    // The text colour is switched by hand to match enabled: onBackgroundNight when enabled and
    // onBackgroundSilver when disabled.
    Text(
        text = stringResource(R.string.forgot_password_button),
        style = M360Theme.typography.mediumCaptionBold,
        color = if (enabled) M360Theme.colors.onBackgroundNight else M360Theme.colors.onBackgroundSilver,
    )
}

/**
 * The offline flag changes only the label, which uses log_in_offline instead of log_in. Whether
 * the button is enabled depends only on enabled, and fillMaxWidth is added after any modifier the
 * caller passes.
 */
@Composable
internal fun LoginButton(
    onClick: () -> Unit,
    enabled: Boolean,
    offline: Boolean,
    modifier: Modifier = Modifier
) = M360Button(
    onClick = onClick,
    modifier = modifier.fillMaxWidth(),
    isEnabled = enabled,
    text = stringResource(if (offline) R.string.log_in_offline else R.string.log_in),
    style = M360ButtonStyle.Primary
)

/**
 * Uses no-op click handlers, so it shows only how the button looks in each state.
 */
@PreviewM360
@Composable
private fun LoginButtonPreview() = M360Theme {
    // Login button in every enabled / offline combination, over the theme's surface colour.
    Surface {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            LoginButton({}, enabled = true, offline = false)
            LoginButton({}, enabled = false, offline = false)
            LoginButton({}, enabled = true, offline = true)
            LoginButton({}, enabled = false, offline = true)
        }
    }
}
