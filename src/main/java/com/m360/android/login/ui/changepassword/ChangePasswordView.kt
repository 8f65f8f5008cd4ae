/*
 * Renders the change-password form as a scrollable column inside a Box. The column holds three
 * password fields, an optional consent checkbox row built from HTML, a confirm button and a
 * cookie-policy link; the Box also overlays a loader and an error banner. Typed values live in one
 * local ChangePasswordUserInput state. Only the old password is forwarded on each keystroke, while
 * the whole input goes to onPasswordValidation from any field's done action or from confirm.
 * Errors, loading, consent text and button enablement are all read from ChangePasswordUiModel, and
 * focus requesters chain the controls into a fixed loop.
 */
package com.m360.android.login.ui.changepassword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.input.InputPassword
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.design.extensions.bringToViewOnFocus
import com.m360.android.login.R
import com.m360.android.login.ui.login.component.CompanyLogo
import com.m360.android.login.ui.resetpassword.ErrorBanner
import com.m360.mobile.login.core.helper.ChangePasswordUserInput
import com.m360.mobile.login.ui.changepassword.ChangePasswordUiModel
import com.m360.mobile.util.ui.Strings

/**
 * The typed input is held in remembered state, so it survives recomposition but starts empty again
 * if this view leaves composition; callers only see it through the callbacks.
 */
@Composable
fun ChangePasswordView(
    uiModel: ChangePasswordUiModel,
    onPasswordValidation: (ChangePasswordUserInput) -> Unit,
    onOldPasswordUpdate: (String) -> Unit,
    onLink: (String) -> Unit,
    onCookiePolicy: () -> Unit,
    modifier: Modifier = Modifier,
) = Box {
    // The caller's modifier is applied to this Column, not to the outer Box, so overlays in the
    // Box are unaffected by it.
    Column(
        modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A single requester is shared by every focusable control and passed with the coroutine
        // scope to bringToViewOnFocus, so each control can scroll the column to itself when it
        // gains focus.
        val scrollState = remember { BringIntoViewRequester() }
        val coroutineScope = rememberCoroutineScope()
        // The six requesters are destructured from one createRefs call and each is attached to one
        // control below; the focusProperties next links form the loop old password, new password,
        // repeat, consent row, confirm, cookie link, then back to old password.
        val (oldPassword, newPassword1, newPassword2, policy, button, cookiePolicy) = remember { FocusRequester.createRefs() }
        val focusManager = LocalFocusManager.current
        // Remembered per focus manager so every field receives the same stable lambda; the target
        // of Next is decided by the focusProperties links set on each control.
        val moveFocusToNext: () -> Unit = remember(focusManager) {
            { focusManager.moveFocus(FocusDirection.Next) }
        }
        // Starts with three empty strings and terms not accepted; every field writes into this one
        // value with copy, changing only its own property.
        val inputState = remember { mutableStateOf(ChangePasswordUserInput("", "", "", false)) }
        // While loading, the fields, consent row, checkbox and cookie link are disabled; the
        // confirm button instead follows isValidationButtonEnabled.
        val inputEnabled = !uiModel.isLoading

        // Reads inputState.value when invoked, not when created, so the remembered lambda always
        // sends the latest typed values; it is shared by every field's done action and the confirm
        // button.
        val onDoneAction = remember(onPasswordValidation) {
            {
                onPasswordValidation(inputState.value)
            }
        }

        CompanyLogo()
        Spacer(Modifier.weight(1f))

        // Ancien mot de passe
        InputPassword(
            label = stringResource(R.string.prompt_actual_password),
            value = inputState.value.oldPassword,
            onValueChange = remember(onOldPasswordUpdate) {
                {
                    // The local state is updated first so the field shows the new text, and this
                    // is the only field whose changes also leave the view at once; keying remember
                    // on onOldPasswordUpdate swaps the lambda when the caller passes a new
                    // callback.
                    inputState.value = inputState.value.copy(oldPassword = it)
                    onOldPasswordUpdate(it)
                }
            },
            onNext = moveFocusToNext,
            onDone = onDoneAction,
            enabled = inputEnabled,
            modifier = Modifier
                .accessibilityId("oldPassword")
                .bringToViewOnFocus(coroutineScope, scrollState)
                .focusRequester(oldPassword)
                .focusProperties { next = newPassword1 },
            imeAction = ImeAction.Next,
            error = uiModel.oldPasswordError,
        )

        // Nouveau mot de passe
        InputPassword(
            label = stringResource(R.string.prompt_new_password),
            value = inputState.value.newPassword,
            onValueChange = remember {
                {
                    // No key is needed because the lambda only writes to inputState, which is
                    // itself remembered for the life of the view.
                    inputState.value = inputState.value.copy(newPassword = it)
                }
            },
            onNext = moveFocusToNext,
            onDone = onDoneAction,
            enabled = inputEnabled,
            modifier = Modifier
                .accessibilityId("newPassword1")
                .bringToViewOnFocus(coroutineScope, scrollState)
                .focusRequester(newPassword1)
                .focusProperties { next = newPassword2 },
            imeAction = ImeAction.Next,
            error = uiModel.newPasswordError,
        )

        // Confirmaton du nouveau mot de passe
        InputPassword(
            label = stringResource(R.string.prompt_retype_new_password_short),
            value = inputState.value.newPasswordRepeat,
            onValueChange = remember {
                { inputState.value = inputState.value.copy(newPasswordRepeat = it) }
            },
            onNext = moveFocusToNext,
            onDone = onDoneAction,
            enabled = inputEnabled,
            modifier = Modifier
                .accessibilityId("newPassword2")
                .bringToViewOnFocus(coroutineScope, scrollState)
                .focusRequester(newPassword2)
                .focusProperties { next = policy },
            imeAction = ImeAction.Done,
            error = uiModel.repeatNewPasswordError,
        )

        // The row exists only when the model carries a consent message; without it isTermsAccepted
        // keeps its initial false.
        uiModel.consentMessage?.let { htmlMessage ->
            Row(
                modifier = Modifier
                    .accessibilityId("legalConsentButton")
                    .bringToViewOnFocus(coroutineScope, scrollState)
                    .focusRequester(policy)
                    .focusProperties { next = button }
                    .toggleable(
                        value = inputState.value.isTermsAccepted,
                        enabled = inputEnabled,
                        role = Role.Checkbox,
                        onValueChange = remember(focusManager) {
                            {
                                // Focus is cleared before the flag flips, so toggling consent
                                // leaves no field or control focused.
                                focusManager.clearFocus()
                                inputState.value = inputState.value.copy(isTermsAccepted = it)
                            }
                        },
                    )
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Links turn to the neutral text colour while loading, matching the disabled state
                // of the rest of the form.
                val urlColor = if (uiModel.isLoading) {
                    M360Theme.colors.foregroundNeutralRegular
                } else {
                    M360Theme.colors.bannerDefault
                }
                // The HTML consent text is parsed into styled text whose link spans take urlColor
                // and report taps to the listener below.
                val annotatedString = AnnotatedString.fromHtml(
                    htmlString = htmlMessage,
                    linkStyles = TextLinkStyles(style = SpanStyle(color = urlColor)),
                    linkInteractionListener = remember(inputEnabled, onLink) {
                        LinkInteractionListener {
                            // Only URL annotations are forwarded, and only while input is enabled;
                            // the listener is rebuilt when inputEnabled or onLink changes, so it
                            // never holds a stale enabled flag.
                            if (it is LinkAnnotation.Url && inputEnabled) {
                                onLink(it.url)
                            }
                        }
                    },
                )

                // onCheckedChange is null so taps go to the toggleable row; the box only mirrors
                // isTermsAccepted and the whole row is one checkbox for accessibility.
                Checkbox(
                    checked = inputState.value.isTermsAccepted,
                    onCheckedChange = null,
                    modifier = Modifier.accessibilityId("termsOfUseCheckBox"),
                    enabled = inputEnabled,
                )
                Text(
                    text = annotatedString,
                    modifier = Modifier.padding(start = 8.dp),
                    color = M360Theme.colors.foregroundNeutralRegular,
                    style = M360Theme.typography.bodyRegular,
                )
            }
        }
        Spacer(Modifier.height(24.dp))
        // Confirm submits through the same onDoneAction as the keyboard's done key.
        M360Button(
            onDoneAction,
            stringResource(R.string.action_confirm),
            M360ButtonStyle.Primary,
            modifier = Modifier
                .fillMaxWidth()
                .accessibilityId("confirm")
                .bringToViewOnFocus(coroutineScope, scrollState)
                .focusRequester(button)
                .focusProperties { next = cookiePolicy },
            isEnabled = uiModel.isValidationButtonEnabled,
        )
        Spacer(Modifier.weight(2f))
        Spacer(Modifier.height(24.dp))
        // The caption text is looked up by key through Strings.get rather than from Android
        // resources.
        Text(
            text = Strings.get("account_creation_cookie_policy_ios"),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = M360Theme.colors.onBackgroundStar,
            textAlign = TextAlign.Center,
            style = M360Theme.typography.mediumCaptionRegular,
        )
        // Last control in the focus loop; Next from here returns to the old password field.
        TextButton(
            onClick = onCookiePolicy,
            modifier = Modifier
                .accessibilityId("cookiePolicy")
                .bringToViewOnFocus(coroutineScope, scrollState)
                .focusRequester(cookiePolicy)
                .focusProperties { next = oldPassword },
            enabled = inputEnabled,
            content = { Text(text = "Politique de cookies") },
        )

        // Keyed on Unit, this runs once when the column enters composition and puts focus on the
        // old password field.
        LaunchedEffect(Unit) {
            oldPassword.requestFocus()
        }
    }

    // Drawn after the column in the Box, so the loader sits centred on top of the form while the
    // disabled controls stay visible beneath it.
    if (uiModel.isLoading) {
        LoadingView(modifier = Modifier.align(Alignment.Center))
    }

    // Called in the Box's scope so the banner can align itself within the Box over the form.
    uiModel.error?.let {
        ErrorBanner(it)
    }
}

/**
 * Builds a preview by passing each data set from ChangePasswordProvider to ChangePasswordPreview.
 */
@Composable
private fun SmallPhonePreview(
    @PreviewParameter(ChangePasswordProvider::class) data: PreviewParams.Data<ChangePasswordUiModel>,
) = ChangePasswordPreview(data)
