/*
 * Renders the change-forgotten-password screen entirely from a ChangeForgottenPasswordUiModel and
 * reports user edits and taps through callbacks. Only focus and scroll helpers are held locally.
 * Focus cycles from the new password field to the confirmation field to the button and back to the
 * start. The first field is focused when the screen appears. Loading disables both fields and
 * shows a centered spinner, and a non-null error adds a banner.
 */
package com.m360.android.login.ui.changeforgottenpassword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.input.InputPassword
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.design.extensions.bringToViewOnFocus
import com.m360.android.login.R
import com.m360.android.login.ui.login.component.CompanyLogo
import com.m360.android.login.ui.resetpassword.ErrorBanner
import com.m360.mobile.login.ui.changeforgottenpassword.ChangeForgottenPasswordUiModel

/**
 * onConfirmation is wired into both password fields as well as the button, so confirming can start
 * from the keyboard or by tapping.
 */
@Composable
fun ChangeForgottenPasswordView(
    uiModel: ChangeForgottenPasswordUiModel,
    onPasswordChanged: (String) -> Unit,
    onConfirmPasswordChanged: (String) -> Unit,
    onConfirmation: () -> Unit,
    onErrorAction: () -> Unit,
    onClosingError: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Box lets the loading view and error banner be layered over the form column.
    Box(modifier) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // One requester is shared by the fields and the button, so whichever element gains
            // focus is scrolled into view.
            val bringIntoViewRequester = remember { BringIntoViewRequester() }
            val scope = rememberCoroutineScope()
            // Remembering the three refs keeps their identity stable across recompositions, which
            // the focusProperties links below rely on.
            val (passwordRef, confirmPasswordRef, confirmButtonRef) = remember { FocusRequester.createRefs() }
            val focusManager = LocalFocusManager.current

            CompanyLogo()

            // Together with the weight 2 spacer below, this splits free space 1:2. For example,
            // 300dp of slack puts 100dp above the fields and 200dp below, so the form sits above
            // center.
            Spacer(Modifier.weight(1f))

            // The keyboard Next action moves focus forward, and focusProperties points that step
            // at the confirmation field.
            InputPassword(
                stringResource(R.string.prompt_new_password),
                uiModel.password1,
                onPasswordChanged,
                { focusManager.moveFocus(FocusDirection.Next) },
                onConfirmation,
                modifier = Modifier
                    .accessibilityId("newPassword")
                    .bringToViewOnFocus(scope, bringIntoViewRequester)
                    .focusRequester(passwordRef)
                    .focusProperties { next = confirmPasswordRef },
                imeAction = ImeAction.Next,
                enabled = !uiModel.isLoading,
            )

            // Only this field receives passwordError, so a mismatch or rule message appears under
            // the confirmation input.
            InputPassword(
                stringResource(R.string.prompt_retype_new_password_short),
                uiModel.password2,
                onConfirmPasswordChanged,
                { focusManager.moveFocus(FocusDirection.Next) },
                onConfirmation,
                modifier = Modifier
                    .accessibilityId("newPasswordConfirmation")
                    .bringToViewOnFocus(scope, bringIntoViewRequester)
                    .focusRequester(confirmPasswordRef)
                    .focusProperties { next = confirmButtonRef },
                imeAction = ImeAction.Done,
                enabled = !uiModel.isLoading,
                error = uiModel.passwordError,
            )

            // Its enabled state comes only from isConfirmButtonEnabled, not from isLoading. Its
            // next target wraps focus back to the first field.
            M360Button(
                onConfirmation,
                stringResource(R.string.action_confirm),
                M360ButtonStyle.Primary,
                Modifier
                    .fillMaxWidth()
                    .accessibilityId("confirm")
                    .bringToViewOnFocus(scope, bringIntoViewRequester)
                    .focusRequester(confirmButtonRef)
                    .focusProperties { next = passwordRef },
                uiModel.isConfirmButtonEnabled,
            )

            // Weighted twice the top spacer, so the form sits above the vertical center.
            Spacer(Modifier.weight(2f))

            // Focus the first field when the screen is shown
            LaunchedEffect(Unit) {
                // Keyed on Unit, this runs once when the view enters composition, after the
                // focusRequester modifiers are attached.
                passwordRef.requestFocus()
            }

        }

        // The spinner is declared after the column, so it draws on top of the disabled form.
        if (uiModel.isLoading) {
            LoadingView(Modifier.align(Alignment.Center))
        }

        // The banner comes last, so it sits above both the form and the spinner. Its action and
        // close taps go to separate callbacks.
        uiModel.error?.let { error ->
            ErrorBanner(error.errorDescription, error.title, error.actionText, onErrorAction, onClosingError)
        }
    }
}

/**
 * Takes each data set supplied by ChangeForgottenPasswordProvider and hands it to
 * ChangeForgottenPasswordPreview for rendering.
 */
@Composable
private fun SmallPhonePreview(@PreviewParameter(ChangeForgottenPasswordProvider::class) data: PreviewParams.Data<ChangeForgottenPasswordUiModel>) {
    ChangeForgottenPasswordPreview(data)
}
