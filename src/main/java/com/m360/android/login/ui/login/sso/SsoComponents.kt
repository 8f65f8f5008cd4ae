/*
 * Builds the SSO login UI in Compose: an email field with a validation button, and a modal bottom
 * sheet that lists SSO providers. The caller owns all state and passes values and callbacks in, so
 * these composables only report events. Every way of submitting the field ends in
 * onLoginForSsoEntered. The sheet's state is built once from isVisible, then HandleVisibility
 * shows or hides it each time isVisible changes. Tapping a provider passes its url to
 * onSsoSelected, and the sheet moving to Hidden or the close button calls onSsoSelectionClosed.
 */
package com.m360.android.login.ui.login.sso

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.theme.LocalElementMargin
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.login.R
import com.m360.android.login.ui.login.component.CloseButton
import com.m360.android.login.ui.login.component.InputLogin
import com.m360.mobile.login.ui.login.SsoButtonUiModel

import kotlinx.coroutines.delay

/**
 * Sample providers, used only by the preview at the end of the file.
 */
internal val buttons = listOf(
    SsoButtonUiModel("https://google.com", "Google Co."),
    SsoButtonUiModel("https://google.com", "Sample Org"),
)

@Composable
internal fun SsoInputLogin(
    login: String,
    errorMessage: String?,
    isEnabled: Boolean,
    isButtonEnabled: Boolean,
    suggestions: List<String>,
    onLoginChange: (String) -> Unit,
    onLoginForSsoEntered: () -> Unit,
    isVisible: Boolean,
    modifier: Modifier = Modifier,
) {
    // remember keeps one requester across recompositions, so the focusRequester modifier and the
    // LaunchedEffect below use the same object.
    val loginFocusRequester: FocusRequester = remember { FocusRequester() }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Submission can come from the IME Done action, onEnterPressed or a picked suggestion. A
        // picked suggestion first replaces the login text through onLoginChange, then submits.
        InputLogin(
            label = stringResource(R.string.log_in_login_input),
            value = login,
            modifier = Modifier
                .focusRequester(loginFocusRequester)
                .accessibilityId("emailField"),
            onValueChange = onLoginChange,
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { onLoginForSsoEntered() }),
            onEnterPressed = onLoginForSsoEntered,
            suggestions = suggestions,
            onSuggestionSelected = {
                onLoginChange(it)
                onLoginForSsoEntered()
            },
            isEnabled = isEnabled,
            error = errorMessage,
        )
        // Keyed on isVisible, the effect runs again only when visibility changes. It requests
        // focus when the field becomes visible; becoming hidden does nothing, so focus is not
        // cleared here.
        LaunchedEffect(isVisible) {
            if (isVisible) loginFocusRequester.requestFocus()
        }
        // The button has its own enabled flag, so it can be disabled while the field stays
        // editable.
        SsoInputButton(onClick = onLoginForSsoEntered, isButtonEnabled)
    }
}

@Composable
private fun SsoInputButton(
    onClick: () -> Unit,
    isEnabled: Boolean,
) {
    // The focus manager is read during composition. The click handler runs the callback first and
    // then clears focus from the field.
    val manager: FocusManager = LocalFocusManager.current
    M360Button(
        onClick = {
            onClick()
            manager.clearFocus()
        },
        text = stringResource(R.string.sso_screen_validation_button),
        style = M360ButtonStyle.Primary,
        modifier = Modifier
            .fillMaxWidth()
            .accessibilityId("loginButton"),
        isEnabled = isEnabled,
    )
}

/**
 * The initial value applies only on first composition, because rememberModalBottomSheetState keeps
 * the state afterwards. Every change is accepted (the lambda returns true), but a change to Hidden
 * also calls onSsoSelectionClosed. skipHalfExpanded leaves Hidden and Expanded as the only resting
 * states.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun createModalSheetInitialState(
    expanded: Boolean,
    onSsoSelectionClosed: () -> Unit,
): ModalBottomSheetState =
    rememberModalBottomSheetState(
        initialValue = if (expanded) ModalBottomSheetValue.Expanded else ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) onSsoSelectionClosed()
            true
        },
        skipHalfExpanded = true,
    )

/**
 * LaunchedEffect cancels the running coroutine when shouldShow changes. So if isVisible flips
 * twice within the 250 ms delay, the first show or hide is dropped and only the latest one runs.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ModalBottomSheetState.HandleVisibility(shouldShow: Boolean) {
    val isPreview: Boolean = LocalInspectionMode.current
    LaunchedEffect(shouldShow) {
        // short delay before showing or hiding, skipped in previews
        if (isPreview.not()) delay(250)
        if (shouldShow) show()
        else hide()
    }
}


@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SsoModalBottomSheet(
    ssos: List<SsoButtonUiModel>,
    isVisible: Boolean,
    onSsoSelected: (url: String) -> Unit,
    onSsoSelectionClosed: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The first composition with isVisible true starts the sheet already expanded, so the
    // following show() finds it open.
    val state: ModalBottomSheetState = createModalSheetInitialState(isVisible, onSsoSelectionClosed)
    state.HandleVisibility(shouldShow = isVisible)
    // content is the screen drawn behind the sheet. sheetContent runs in a ColumnScope, which is
    // why SsoBottomSheetContent is declared on that receiver.
    ModalBottomSheetLayout(
        sheetContent = {
            SsoBottomSheetContent(
                ssos = ssos,
                onSsoSelected = onSsoSelected,
                onSsoSelectionClosed = onSsoSelectionClosed,
            )
        },
        sheetState = state,
        content = content,
    )
}

@Composable
private fun ColumnScope.SsoBottomSheetContent(
    ssos: List<SsoButtonUiModel>,
    onSsoSelected: (url: String) -> Unit,
    onSsoSelectionClosed: () -> Unit,
) {
    // verticalScroll lets a long provider list scroll inside the sheet instead of being cut off.
    Column(
        modifier = Modifier
            .padding(LocalElementMargin.current)
            .verticalScroll(rememberScrollState()),
    ) {
        // The close button only reports the event. The sheet hides when the caller sets isVisible
        // to false.
        CloseButton(
            onClose = onSsoSelectionClosed,
            modifier = Modifier.align(Alignment.End)
        )
        Text(
            text = stringResource(R.string.log_in_sso_select_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp),
            color = M360Theme.colors.onBackgroundStar,
            textAlign = TextAlign.Center,
            style = M360Theme.typography.mediumCaptionRegular,
        )
        // The inner column is centred in the sheet, and each button fills its width.
        Column(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Each button shows the provider's text and sends its url on tap. An empty list leaves
            // only the close button and the title.
            ssos.forEach {
                M360Button(
                    onClick = { onSsoSelected(it.url) },
                    modifier = Modifier.fillMaxWidth(),
                    text = it.text,
                    style = M360ButtonStyle.Secondary,
                )
            }
        }
    }
}

/**
 * Dark-mode preview. The extra Column provides the ColumnScope that SsoBottomSheetContent needs.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
private fun SsoBottomSheetContentPreview() {
    M360Theme {
        Column {
            SsoBottomSheetContent(ssos = buttons, onSsoSelected = {}, onSsoSelectionClosed = {})
        }
    }
}
