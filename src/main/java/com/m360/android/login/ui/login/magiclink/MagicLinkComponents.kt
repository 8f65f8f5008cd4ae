/*
 * Builds the Compose pieces of the magic-link login screen: an email field paired with a submit
 * button, a title text, and a waiting-room message that shows the entered login in bold. The
 * caller owns all state: login text, error message, read-only and enabled flags come in as
 * parameters, and edits and clicks go back out through callbacks. In AutofocusInputLogin, two
 * focus references make focus cycle between the field and the button, and both share one scroll
 * requester. The field takes focus once, on first composition.
 */
package com.m360.android.login.ui.login.magiclink

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview

import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.design.extensions.bringToViewOnFocus
import com.m360.android.login.R
import com.m360.android.login.ui.login.component.InputLogin

/**
 * Typing reports through onLoginChange, and the button reports through onLoginClicked; IME Next,
 * Enter and Tab on the field all move focus forward rather than submitting.
 */
@Composable
internal fun AutofocusInputLogin(
    login: String,
    errorMessage: String?,
    readOnly: Boolean,
    buttonEnabled: Boolean,
    onLoginClicked: () -> Unit,
    onLoginChange: (String) -> Unit,
) {

    // Both children pass this same requester and scope to bringToViewOnFocus, and the requester is
    // attached to the Column, so the whole column is the target to scroll into view.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()

    // Remembered so the refs survive recomposition; each child names the other as its next target,
    // so moving Next from the button wraps back to the field.
    val (loginFocus, nextFocus) = remember { FocusRequester.createRefs() }
    val focusManager = LocalFocusManager.current
    // moveFocus(Next) follows the focusProperties next links set below, so from the field it lands
    // on the button.
    val onMoveToNextField = { focusManager.moveFocus(FocusDirection.Next) }

    val keyBoardOptions = KeyboardOptions(
        autoCorrectEnabled = false,
        keyboardType = KeyboardType.Email,
        imeAction = ImeAction.Next
    )

    val keyBoardActions = KeyboardActions(
        onDone = { onLoginClicked() },
        onNext = { onMoveToNextField() }
    )

    val isError = errorMessage != null

    Column(
        modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        InputLogin(
            label = stringResource(id = R.string.log_in_login_input),
            value = login,
            modifier = Modifier
                .bringToViewOnFocus(scope, bringIntoViewRequester)
                .focusRequester(loginFocus)
                .focusProperties { next = nextFocus }
                .accessibilityId("emailField"),
            onValueChange = onLoginChange,
            keyboardOptions = keyBoardOptions,
            keyboardActions = keyBoardActions,
            onEnterPressed = { onMoveToNextField() },
            onTabPressed = { onMoveToNextField() },
            error = errorMessage,
            isReadOnly = readOnly
        )
        M360Button(
            onClick = onLoginClicked,
            text = stringResource(id = R.string.magic_link_input_button_title),
            style = M360ButtonStyle.Primary,
            modifier = Modifier
                .bringToViewOnFocus(scope, bringIntoViewRequester)
                .focusRequester(nextFocus)
                .focusProperties { next = loginFocus }
                .accessibilityId("loginButton")
                .fillMaxWidth(),
            isEnabled = buttonEnabled
        )
    }

    // Focus the login field once when first composed
    LaunchedEffect(Unit) {
        // Runs in an effect, after composition has attached loginFocus to the field;
        // recompositions do not re-run it.
        loginFocus.requestFocus()
    }
}

/**
 * The colour is fixed to black rather than taken from the theme, and the caller's modifier is
 * passed straight through.
 */
@Composable
internal fun NavigationBarText(
    title: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        modifier = modifier,
        color = Color.Black,
        style = M360Theme.typography.smallTitle,
    )
}

@Composable
internal fun WaitingRoomAnnotatedString(login: String) {
    val waitingRoomTitle = stringResource(id = R.string.magic_link_waiting_room_description, login)

    val start = waitingRoomTitle.indexOf(login)
    val end = start + login.length

    val boldStyle = SpanStyle(
        fontWeight = FontWeight.Bold
    )

    // A single span makes only that first occurrence bold, and the rest of the text keeps the
    // default Text style.
    val annotatedString = AnnotatedString(waitingRoomTitle, spanStyles = listOf(
        AnnotatedString.Range(
            item = boldStyle,
            start = start,
            end = end
        )
    ))

    Text(annotatedString)
}

@Preview(showBackground = true)
@Composable
private fun WaitingRoomPreview() {
    // A sample login, so the preview shows the bold span in context.
    WaitingRoomAnnotatedString(login = "hello@example.com")
}
