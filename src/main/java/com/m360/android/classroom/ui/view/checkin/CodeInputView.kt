/*
 * Renders a row of single-digit input boxes for a check-in code, with instruction text above it
 * and an invalid-code message below it while isError is true. Each box reads and writes one
 * MutableState from the caller's list, so the caller owns the code and gets onSecretCodeUpdated
 * after every edit or backspace. Typing keeps only the newest digit and moves focus to the next
 * box. Backspace on an empty box clears the box before it and moves focus back. Once composed, the
 * first box is focused and the soft keyboard is requested.
 */
package com.m360.android.classroom.ui.view.checkin

import android.text.TextUtils
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.classroom.R
import com.m360.android.design.compose.theme.M360Theme

import kotlinx.coroutines.delay

/**
 * The number of boxes equals code.size. The view never adds or removes entries; it only writes
 * each entry's value, with null or an empty string meaning the box is blank.
 */
@Composable
fun CodeInputView(
    code: List<MutableState<String?>>,
    isError: Boolean,
    onSecretCodeUpdated: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the first box attaches this requester, so the startup effect below always focuses index
    // 0.
    val focusRequester = remember { FocusRequester() }

    Column(
        modifier = modifier.padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Header()
        Spacer(modifier = Modifier.height(24.dp))
        CodeTextFields(
            code = code,
            focusRequester = focusRequester,
            isError = isError,
            onSecretCodeUpdated = onSecretCodeUpdated,
        )
        // The spacer and message are composed only in the error state, so the column is taller
        // while isError is true.
        if (isError) {
            Spacer(modifier = Modifier.height(8.dp))
            Error()
        }
    }

    val keyboardController = LocalTextInputService.current
    // Keyed on Unit, this runs once when the view enters composition and not on later
    // recompositions. It waits 200 ms, focuses the first box and shows the keyboard. If no text
    // input service is present, only focus is requested.
    LaunchedEffect(Unit) {
        delay(200)
        focusRequester.requestFocus()
        keyboardController?.showSoftwareKeyboard()
    }
}

@Composable
private fun Header() {
    Text(
        text = stringResource(R.string.attendance_sheet_instructions),
        color = M360Theme.colors.onBackgroundDove,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.bodyRegular,
    )
}

/**
 * Lays the boxes out left to right. The focus manager's Next and Previous moves therefore step
 * between neighbouring boxes.
 */
@Composable
private fun CodeTextFields(
    code: List<MutableState<String?>>,
    focusRequester: FocusRequester,
    isError: Boolean,
    onSecretCodeUpdated: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        val focusManager = LocalFocusManager.current

        code.forEachIndexed { index, digit ->
            val isLastDigit = index == code.lastIndex
            // Holds this box's value from before its latest change. Backspace checks it to decide
            // whether to clear this box or step back to the previous one.
            val previousDigit = remember { mutableStateOf<String?>("") }
            val textFieldModifier =
                if (index == 0) Modifier.focusRequester(focusRequester) else Modifier

            // The field reports its whole text, so the box keeps only the last character. For
            // example, a box holding "3" that receives "37" becomes "7". Text with any non-digit,
            // such as "3a", leaves the value unchanged. An empty string passes isDigitsOnly and
            // clears the box without moving focus.
            DigitTextField(
                value = digit.value,
                onValueChange =
                    {
                        previousDigit.value = digit.value
                        digit.value = if (TextUtils.isDigitsOnly(it)) it.takeLast(1) else digit.value
                        if (!digit.value.isNullOrEmpty() && !isLastDigit) {
                            // Focus only advances after a non-blank entry in a box that is not the
                            // last one.
                            focusManager.moveFocus(FocusDirection.Next)
                        }
                        onSecretCodeUpdated()
                        hideKeyboardIfNeeded(code, isLastDigit, focusManager)
                    },
                onImeAction = { focusManager.clearFocus() },
                onBackspace = {
                    if (!previousDigit.value.isNullOrEmpty() || !digit.value.isNullOrEmpty() || index <= 0) {
                        // This branch runs when the box or its previous value is non-blank, or
                        // when this is the first box. For example, box 2 holding "5" is cleared by
                        // the first backspace, and nulling previousDigit lets a second backspace
                        // take the else branch.
                        previousDigit.value = null
                        digit.value = null
                    } else {
                        // The earlier box is blanked before focus moves to it, so one backspace
                        // from an empty box deletes the digit before it.
                        code[index - 1].value = null
                        focusManager.moveFocus(FocusDirection.Previous)
                    }
                    onSecretCodeUpdated()
                },
                isError = isError,
                isLastDigit = isLastDigit,
                modifier = textFieldModifier,
                colors = code.computeOutlinedTextFieldColors(index = index),
            )
        }
    }
}

/**
 * Called after every edit. Focus is cleared only when the edit came from the last box and every
 * box holds a non-blank value, which dismisses input once the code is complete.
 */
private fun hideKeyboardIfNeeded(
    code: List<MutableState<String?>>,
    isLastDigit: Boolean,
    focusManager: FocusManager,
) {
    if (isLastDigit && code.all { !it.value.isNullOrEmpty() }) {
        focusManager.clearFocus()
    }
}

/**
 * Only the unfocused border depends on the box's content: filled boxes use onBackgroundAlto and
 * blank ones use onBackgroundBairro. The focused border and error colours are fixed.
 */
@Composable
private fun List<MutableState<String?>>.computeOutlinedTextFieldColors(index: Int) =
    TextFieldDefaults.outlinedTextFieldColors(
        textColor = M360Theme.colors.onBackgroundDove,
        cursorColor = M360Theme.colors.onBackgroundNight,
        focusedBorderColor = M360Theme.colors.informal,
        unfocusedBorderColor =
            if (!get(index).value.isNullOrEmpty()) {
                M360Theme.colors.onBackgroundAlto
            } else {
                M360Theme.colors.onBackgroundBairro
            },
        errorBorderColor = M360Theme.colors.error,
    )

/**
 * A 44 dp square BasicTextField wrapped in the outlined decoration and border, so it looks like an
 * outlined text field. The last box shows a Done action, which runs onImeAction; the other boxes
 * show Next.
 */
@Composable
private fun DigitTextField(
    value: String?,
    onValueChange: (String) -> Unit,
    onImeAction: (KeyboardActionScope) -> Unit,
    onBackspace: () -> Unit,
    isError: Boolean,
    isLastDigit: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
) {
    // Render General text field with single number configuration
    BasicTextField(
        value = value.orEmpty(),
        onValueChange = onValueChange,
        modifier =
            modifier
                .size(44.dp)
                .onKeyEvent {
                    // Only KeyDown is handled, so one press calls onBackspace once rather than
                    // also on KeyUp. Returning true keeps the field from also applying the key to
                    // its text.
                    if (it.key == Key.Backspace && it.type == KeyEventType.KeyDown) {
                        onBackspace()
                        true // Key event consumed
                    } else {
                        false // Key event not consumed, pass it on
                    }
                },
        textStyle = M360Theme.typography.bodyRegular,
        keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = if (isLastDigit) ImeAction.Done else ImeAction.Next,
            ),
        keyboardActions = KeyboardActions(onDone = onImeAction),
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor(isError).value),
        decorationBox =
            @Composable { innerTextField ->
                TextFieldDefaults.OutlinedTextFieldDecorationBox(
                    value = value.orEmpty(),
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    colors = colors,
                    contentPadding = PaddingValues(horizontal = 17.dp, vertical = 12.dp),
                    border = {
                        TextFieldDefaults.BorderBox(
                            enabled = enabled,
                            isError = isError,
                            interactionSource = interactionSource,
                            colors = colors,
                            shape = MaterialTheme.shapes.small,
                        )
                    },
                )
            },
    )
}

/**
 * Composed only while isError is true, under an 8 dp spacer.
 */
@Composable
private fun Error() {
    Text(
        text = stringResource(R.string.attendance_sheet_invalid_code),
        color = M360Theme.colors.error,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.mediumCaptionRegular,
    )
}

@Preview
@Composable
private fun CodeInputPreview() {
    // The preview renders the theme with empty content, so it shows no boxes.
    M360Theme { }
}
