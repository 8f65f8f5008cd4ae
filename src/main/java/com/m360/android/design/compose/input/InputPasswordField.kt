/*
 * Draws a password input with a show/hide toggle and a reserved error line beneath it.
 * InputPassword keeps a local flag that chooses between masked and plain display, and the trailing
 * eye icon flips that flag. Hardware Enter and Tab key-downs, as well as the soft keyboard's Done
 * and Next actions, all call the caller's onDone and onNext. The caller owns the text through
 * value and onValueChange. Under the field, either an error label or a spacer of the theme's
 * element-margin height is drawn.
 */
package com.m360.android.design.compose.input

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.R
import com.m360.android.design.compose.EditText
import com.m360.android.design.compose.label.InputErrorLabel
import com.m360.android.design.compose.theme.LocalElementMargin
import com.m360.android.design.compose.theme.LocalMaxElementWidth
import com.m360.android.design.compose.theme.M360Theme

/**
 * onDone and onNext can each be reached from two paths: a hardware key press caught in
 * onPreviewKeyEvent, or the IME action declared in KeyboardActions.
 */
@Composable
public fun InputPassword(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    onNext: () -> Unit,
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Done,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    error: String? = null
) {

    // Starts masked. Because it uses remember rather than rememberSaveable, the flag survives
    // recomposition but is not kept across configuration changes.
    var cryptPassword by remember { mutableStateOf(true) }

    // While masked, each recomposition builds a new PasswordVisualTransformation instance.
    val transformation = if (cryptPassword) {
        PasswordVisualTransformation()
    } else {
        VisualTransformation.None
    }

    // The width cap comes before the caller's modifier, so a wider width set by the caller is
    // still limited to LocalMaxElementWidth.
    Column(
        modifier = Modifier
            .widthIn(max = LocalMaxElementWidth.current)
            .then(other = modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EditText(
            modifier = Modifier
                .fillMaxWidth()
                .onPreviewKeyEvent {
                    // Only KeyDown is handled. Returning true consumes the event before the field
                    // sees it, so Enter does not reach the field as a line break and Tab does not
                    // reach it as the default focus move.
                    if (it.type == KeyEventType.KeyDown) {
                        return@onPreviewKeyEvent when (it.key) {
                            Key.Enter -> {
                                onDone()
                                true
                            }
                            Key.Tab -> {
                                onNext()
                                true
                            }
                            else -> false
                        }
                    }
                    // Key-up events and any other non-KeyDown event pass through unconsumed,
                    // including the release of Enter or Tab.
                    return@onPreviewKeyEvent false
                },
            label = label,
            value = value,
            enabled = enabled,
            readOnly = readOnly,
            trailingIcon = {
                Image(
                    painter = painterResource(
                        if (cryptPassword) R.drawable.icon_eye else R.drawable.icon_eye_cross
                    ),
                    contentDescription = stringResource(
                        if (cryptPassword) R.string.prompt_reveal_password else R.string.prompt_hide_password
                    ),
                    modifier = Modifier
                        .alpha(alpha = if (enabled) 1F else 0.4F)
                        .clickable(enabled = enabled, role = Role.Button) { cryptPassword = !cryptPassword }
                )
            },
            transformation = transformation,
            options = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Password,
                imeAction = imeAction,
            ),
            onValueChange = onValueChange,
            actions = KeyboardActions(
                onDone = { onDone() },
                onNext = { onNext() }
            ),
            backgroundColor = M360Theme.colors.backgroundWhite
        )

        // The empty case is exactly one element margin tall. The error case is at least that
        // height plus 4dp of bottom padding, so showing an error grows the column by at least 4dp.
        val emptyErrorModifier = Modifier
            .height(LocalElementMargin.current)
            .fillMaxWidth()
        val errorModifier = Modifier
            .padding(bottom = 4.dp)
            .heightIn(min = LocalElementMargin.current)

        // Reserve the error label's space when there is no error to show
        if (error.isNullOrBlank()) {
            Spacer(
                modifier = emptyErrorModifier,
            )
        } else {
            InputErrorLabel(error, errorModifier)
        }
    }
}


/**
 * The callbacks are no-ops, so the previewed text stays fixed at the sample value and cannot be
 * edited.
 */
@Preview
@Composable
private fun InputPasswordPreview() {
    M360Theme {
        InputPassword(
            label = "Mot de passe",
            imeAction = ImeAction.Done,
            value = "abcdefjqjms",
            onValueChange = {},
            onNext = {},
            onDone = {}
        )
    }
}
