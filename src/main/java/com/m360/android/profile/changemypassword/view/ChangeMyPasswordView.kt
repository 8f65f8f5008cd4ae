/*
 * Renders a change-password form with three password inputs and a save button, all drawn from a
 * ChangePasswordUiModel. Every edit and every submit goes to a callback supplied by the caller, so
 * this view holds no form text of its own. Focus is chained from the current password to the new
 * one, then the confirmation, then save, through four FocusRequesters. The keyboard Next and Done
 * actions either walk that chain or start the change attempt. A side effect reacts to changes in
 * the errors by moving focus to the failing field and showing a toast for a general error.
 */
package com.m360.android.profile.changemypassword.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.input.InputPassword
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.profile.R
import com.m360.mobile.profile.ui.changepassword.ChangePasswordUiModel

@Composable
fun ChangeMyPasswordView(
    uiModel: ChangePasswordUiModel,
    onCurrentPasswordChanged: (String) -> Unit,
    onNewPasswordChanged: (String) -> Unit,
    confirmNewPasswordChanged: (String) -> Unit,
    attemptChangePassword: () -> Unit,
    showToast: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The four requesters are remembered so the same instances survive recomposition. If they were
    // re-created, the focusRequester modifiers and the focusProperties targets would stop matching
    // the references used by the effect below.
    val (passwordFocus, newPasswordFocus, newPasswordConfirmFocus, saveFocus) = remember {
        FocusRequester.createRefs()
    }
    val focusManager = LocalFocusManager.current
    // Moving focus Next honours the focusProperties next overrides on the first two fields, so
    // Next from the current password lands on the new password, and then on the confirmation
    // field.
    val nextFieldEvent: () -> Unit = { focusManager.moveFocus(FocusDirection.Next) }
    Column(
        modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each field shows only the value and error held in the model. Typing calls the callback,
        // and the shown text changes only after the caller supplies a new model. Done on any field
        // triggers the change attempt.
        InputPassword(
            label = stringResource(id = R.string.prompt_password),
            value = uiModel.currentPasswordField.value,
            onValueChange = onCurrentPasswordChanged,
            onNext = nextFieldEvent,
            onDone = attemptChangePassword,
            modifier = Modifier
                .accessibilityId("currentPassword")
                .fillMaxWidth()
                .focusRequester(passwordFocus)
                .focusProperties { next = newPasswordFocus },
            imeAction = ImeAction.Next,
            enabled = !uiModel.isLoading,
            error = uiModel.currentPasswordField.error,
        )
        InputPassword(
            label = stringResource(id = R.string.prompt_new_password),
            value = uiModel.newPasswordField.value,
            onValueChange = onNewPasswordChanged,
            onNext = nextFieldEvent,
            onDone = attemptChangePassword,
            modifier = Modifier
                .accessibilityId("newPassword")
                .fillMaxWidth()
                .focusRequester(newPasswordFocus)
                .focusProperties { next = newPasswordConfirmFocus },
            imeAction = ImeAction.Next,
            enabled = !uiModel.isLoading,
            error = uiModel.newPasswordField.error,
        )
        // The last field offers Done on the keyboard. Its onNext asks the save button's requester
        // for focus directly instead of moving focus Next. Unlike the two fields above it, it does
        // not fill the width.
        InputPassword(
            label = stringResource(id = R.string.prompt_retype_new_password),
            value = uiModel.confirmPasswordField.value,
            onValueChange = confirmNewPasswordChanged,
            onNext = { saveFocus.requestFocus() },
            onDone = attemptChangePassword,
            modifier = Modifier
                .accessibilityId("newPasswordConfirmation")
                .focusRequester(newPasswordConfirmFocus),
            imeAction = ImeAction.Done,
            enabled = !uiModel.isLoading,
            error = uiModel.confirmPasswordField.error
        )

        // Saving is not blocked by isLoading here; only the fields receive the loading state
        // through enabled.
        M360Button(
            onClick = attemptChangePassword,
            text = stringResource(R.string.change_my_password_save),
            style = M360ButtonStyle.Primary,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(saveFocus)
        )
    }

    // The effect restarts only when one of these four keys changes. isLoading is not a key, so a
    // change to loading alone does not re-run the block, even though the block reads it.
    LaunchedEffect(
        uiModel.error,
        uiModel.currentPasswordField.isError,
        uiModel.newPasswordField.isError,
        uiModel.confirmPasswordField.isError
    ) {
        // These checks are independent and run in order, so when several fields fail, the last
        // requestFocus wins. For example, if both the current and confirmation fields are in
        // error, focus ends on the confirmation field.
        if (uiModel.currentPasswordField.isError || uiModel.isLoading) {
            passwordFocus.requestFocus()
        }
        if (uiModel.newPasswordField.isError) {
            newPasswordFocus.requestFocus()
        }
        if (uiModel.confirmPasswordField.isError) {
            newPasswordConfirmFocus.requestFocus()
        }
        // A general error is shown as a toast
        if (uiModel.error != null) {
            // This fires on every run of the effect while error is non-null. That includes runs
            // caused only by a field's isError flag changing, so the same error can show its toast
            // again.
            showToast()
        }
    }
}

@Composable
@Preview
private fun ChangeMyPasswordViewPreview() {
    M360Theme {
        // The preview passes no-op callbacks, so its empty fields never change and the save button
        // does nothing.
        ChangeMyPasswordView(
            uiModel = ChangePasswordUiModel(
                currentPasswordField = ChangePasswordUiModel.PasswordField(
                    value = "",
                    isError = false,
                    error = null
                ),
                newPasswordField = ChangePasswordUiModel.PasswordField(
                    value = "",
                    isError = false,
                    error = null
                ),
                confirmPasswordField = ChangePasswordUiModel.PasswordField(
                    value = "",
                    isError = false,
                    error = null
                ),
                error = null,
                isLoading = false,

                ),
            onCurrentPasswordChanged = { },
            onNewPasswordChanged = { },
            confirmNewPasswordChanged = { },
            attemptChangePassword = { },
            showToast = { }
        )
    }
}
