/*
 * Renders the reset-password screen as a pure function of ResetPasswordUiModel and the current
 * email, passing every user action back through callbacks without holding state of its own. A root
 * Box layers the scrolling form, then an optional error banner, then an optional success banner,
 * then a centred loading spinner, so later layers draw over earlier ones. While the model reports
 * loading, the form is disabled and focus is dropped. The email field takes focus once when the
 * form first appears, and either the button or any keyboard action triggers validation.
 */
package com.m360.android.login.ui.resetpassword

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.m360.android.design.compose.ExtendedBanner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.LocalElementMargin
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.login.R
import com.m360.android.login.ui.login.component.ContinueLoginLayout
import com.m360.android.login.ui.login.component.InputLogin
import com.m360.mobile.login.ui.resetpassword.ResetPasswordUiModel

@Composable
fun ResetPasswordView(
    mail: String,
    uiModel: ResetPasswordUiModel,
    onBack: () -> Unit,
    onEmailChange: (String) -> Unit,
    onValidation: () -> Unit,
    onSuccessBannerClose: () -> Unit,
    onErrorBannerClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This runs on every recomposition while loading, not just once, and takes focus away from the
    // email field, which is also disabled below.
    if (uiModel.isLoading) {
        LocalFocusManager.current.clearFocus()
    }

    // Children are drawn in declaration order, so the spinner added last overlays both banners and
    // the form.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(M360Theme.colors.backgroundApp),
        contentAlignment = Alignment.TopCenter
    ) {
        // The single isEnabled flag locks the field and the button together for as long as a
        // request is loading.
        Content(
            email = mail,
            error = uiModel.fieldError,
            onBack = onBack,
            onEmailChange = onEmailChange,
            onValidation = onValidation,
            isEnabled = !uiModel.isLoading
        )
        // bannerError is a screen-level message shown only when non-null, separate from
        // fieldError, which Content shows on the input itself.
        uiModel.bannerError?.let { error ->
            ErrorBanner(
                message = error,
                onDismiss = onErrorBannerClose
            )
        }
        // The error and success banners use the same bottom slot, so if both flags are set they
        // overlap, with success drawn on top.
        if (uiModel.isSuccessPopupDisplayed) {
            SuccessBanner(onClose = onSuccessBannerClose)
        }
        if (uiModel.isLoading) {
            LoadingView(Modifier.align(Alignment.Center))
        }
    }
}

@Composable
private fun Content(
    email: String?,
    onBack: () -> Unit,
    error: String?,
    onEmailChange: (String) -> Unit,
    onValidation: () -> Unit,
    isEnabled: Boolean
) {
    // Vertical scrolling lets the form stay reachable when it is taller than the space left, for
    // example on the small preview device.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Remembering the requester keeps the same instance across recompositions, so the one
        // attached to the field is the one the launched effect focuses.
        val (emailFocusRequester) = remember { FocusRequester.createRefs() }
        ContinueLoginLayout(
            stringResource(R.string.pwd_reset),
            onBack
        ) {
            // A null email is shown as an empty field.
            InputLogin(
                label = stringResource(id = R.string.prompt_email),
                value = email.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(emailFocusRequester),
                onValueChange = onEmailChange,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                // Any IME action submits the form
                keyboardActions = KeyboardActions(
                    onAny = remember(onValidation) {
                        {
                            onValidation()
                        }
                    }
                ),
                error = error,
                isEnabled = isEnabled
            )
            // The button needs both no loading and a non-blank email, so an input of "  " keeps it
            // disabled even when idle.
            ValidationButton(
                isEnabled = isEnabled && !email.isNullOrBlank(),
                onClick = onValidation
            )
        }

        // With a Unit key, this runs once when Content enters composition, after the modifier
        // above has attached the requester.
        LaunchedEffect(Unit) {
            emailFocusRequester.requestFocus()
        }
    }
}

@Composable
private fun ValidationButton(isEnabled: Boolean, onClick: () -> Unit) {
    M360Button(
        modifier = Modifier
            .fillMaxWidth()
            .accessibilityId("resetPassword"),
        text = stringResource(R.string.pwd_reset_button),
        style = M360ButtonStyle.Primary,
        onClick = onClick,
        isEnabled = isEnabled
    )
}

/**
 * The full-size padded overlay gives the banner an area inside the screen margins, and the
 * BottomCenter alignment on the banner overrides the Box's TopStart, so it sits at the bottom. The
 * title defaults to a generic error string.
 */
@Composable
fun BoxScope.ErrorBanner(
    message: String,
    title: String? = stringResource(R.string.error_occurred),
    actionLabel: String? = null,
    onAction: () -> Unit = {},
    onDismiss: () -> Unit = {},
) = Box(
    modifier = Modifier
        .fillMaxSize()
        .padding(LocalElementMargin.current),
    contentAlignment = Alignment.TopStart
) {
    ExtendedBanner(
        modifier = Modifier.align(Alignment.BottomCenter),
        title = title,
        message = message,
        action = actionLabel,
        onAction = onAction,
        onClose = onDismiss,
        style = BannerStyle.error()
    )
}

/**
 * This uses the same overlay layout as ErrorBanner but with the informal style, a fixed success
 * message and no title or action.
 */
@Composable
private fun BoxScope.SuccessBanner(
    onClose: () -> Unit
) = Box(
    modifier = Modifier
        .fillMaxSize()
        .padding(LocalElementMargin.current),
    contentAlignment = Alignment.TopStart
) {
    ExtendedBanner(
        modifier = Modifier.align(Alignment.BottomCenter),
        message = stringResource(R.string.pwd_reset_success),
        onClose = onClose,
        style = BannerStyle.informal()
    )
}

/**
 * This previews the screen on a 360 by 640 dp phone to check the layout on a small display.
 */
@Preview(name = "PhoneSmall", device = "spec:id=reference_phone,shape=Normal,width=360,height=640,unit=dp,dpi=320")
@Composable
private fun SmallPhonePreview(@PreviewParameter(ResetPasswordProvider::class) data: PreviewParams.Data<ResetPasswordUiModel>) {
    // Each preview parameter set from ResetPasswordProvider is passed unchanged to
    // ResetPasswordPreview.
    ResetPasswordPreview(data)
}
