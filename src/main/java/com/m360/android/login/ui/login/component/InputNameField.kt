/*
 * Draws a labelled text input with an error or spacer slot below it, inside a column capped at the
 * theme's maximum element width. The soft keyboard's IME actions and the hardware Enter and Tab
 * keys both call the same onDone and onNext callbacks, so either input path leads to the same next
 * step. Below the field there is always at least one element margin of height, whether or not an
 * error is shown.
 */
package com.m360.android.login.ui.login.component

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.EditText
import com.m360.android.design.compose.label.InputErrorLabel
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.theme.LocalElementMargin
import com.m360.android.design.compose.theme.LocalMaxElementWidth
import com.m360.android.login.ui.M360LoginTheme

/**
 * Text and error are owned by the caller: typing only reports through onValueChange, and the field
 * shows whatever value is passed back in.
 */
@Composable
fun InputName(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    onValueChange: (String) -> Unit = {},
    onDone: () -> Unit = {},
    onNext: () -> Unit = {},
    error: String? = null,
    enabled: Boolean = true,
    imeAction: ImeAction = ImeAction.Done,
) {

    val maxWidth = LocalMaxElementWidth.current

    // The width cap comes before the caller's modifier, so anything the caller chains is measured
    // inside that maximum.
    Column(
        modifier = Modifier
            .widthIn(max = maxWidth)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        EditText(
            modifier = Modifier
                .fillMaxWidth()
                // Hardware Enter and Tab keys trigger done and next
                .onPreviewKeyEvent { keyEvent ->
                    if (keyEvent.type == KeyEventType.KeyDown) {
                        // Only key-down is handled, and returning true consumes the event so the
                        // field does not also act on it; key-up and other keys return false and
                        // pass through. Enter calls onDone even when imeAction is Next.
                        when(keyEvent.key) {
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
                    } else false
                },
            label = label,
            value = value,
            enabled = enabled,
            readOnly = readOnly,
            options = KeyboardOptions(
                autoCorrectEnabled = true,
                keyboardType = KeyboardType.Text,
                imeAction = imeAction,
            ),
            actions = KeyboardActions(onDone = { onDone() }, onNext = { onNext() }),
            onValueChange = onValueChange,
            backgroundColor = M360Theme.colors.backgroundWhite,
        )

        when {
            // A null, empty or whitespace-only error such as "  " counts as no error and shows the
            // spacer.
            error.isNullOrBlank() -> {
                Spacer(modifier = Modifier
                    .height(height = LocalElementMargin.current)
                    .fillMaxWidth()
                )
            }

            else -> {
                // The label is at least one margin tall, plus 4dp of bottom padding, so the slot
                // is at least as tall as the spacer.
                InputErrorLabel(
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 4.dp,
                        )
                        .heightIn(min = LocalElementMargin.current),
                    error = error,
                )
            }
        }
    }
}

@Preview
@Composable
private fun InputNamePreview() {
    M360LoginTheme {
        // With only the required arguments there is no error, so the preview shows the spacer and
        // a Done action.
        InputName(
            label = "Name",
            value = "Value",
        )
    }
}
