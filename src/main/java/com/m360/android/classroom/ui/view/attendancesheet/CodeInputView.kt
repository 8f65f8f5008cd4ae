/*
 * Renders a card that collects a secret code one digit per box, backed by a caller-owned list of
 * nullable string states, one state per box. CodeInputView shows the instructions, the row of
 * boxes and, when isError is set, an error line. After a short delay it focuses the first box and
 * asks for the software keyboard. Each box keeps only the last digit typed and moves focus forward
 * once filled, and the final box clears focus when the whole code is full. Backspace is handled
 * per key press, and every edit is written into the shared list before onSecretCodeUpdated is
 * called.
 */
package com.m360.android.classroom.ui.view.attendancesheet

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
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
import com.m360.mobile.classroom.ui.AttendanceConstant
import kotlinx.coroutines.delay

/**
 * The caller owns the code list and reads the entered digits from it after onSecretCodeUpdated
 * fires; the list's size sets how many boxes are drawn.
 */
@Composable
fun CodeInputView(
    code: List<MutableState<String?>>,
    isError: Boolean,
    onSecretCodeUpdated: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = M360Theme.colors.backgroundWhite,
    ) {
        // Remembered so the same requester, attached only to the first box, survives recomposition
        // and is still the one the delayed effect focuses.
        val focusRequester = remember { FocusRequester() }

        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Header()
            Spacer(modifier = Modifier.height(24.dp))
            CodeTextFields(code, focusRequester, isError, onSecretCodeUpdated)
            // The error text appears only here, but isError is also passed to every box so their
            // borders switch to the error color at the same time.
            if (isError) {
                Spacer(modifier = Modifier.height(8.dp))
                Error()
            }
        }

        val keyboardController = LocalTextInputService.current

        // Keyed on Unit, so this runs once when the card enters composition and not on later
        // recompositions; a null input service skips only the keyboard request.
        LaunchedEffect(Unit) {
            // Wait briefly, then focus the first field and show the keyboard
            delay(200)
            focusRequester.requestFocus()
            keyboardController?.showSoftwareKeyboard()
        }
    }
}

@Composable
private fun Header() {
    Text(
        text = stringResource(id = R.string.attendance_sheet_instructions),
        color = M360Theme.colors.onBackgroundDove,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.bodyRegular,
    )
}

@Composable
private fun CodeTextFields(
    code: List<MutableState<String?>>,
    focusRequester: FocusRequester,
    isError: Boolean,
    onSecretCodeUpdated: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        val focusManager = LocalFocusManager.current

        // The boxes are laid out in list order, so the focus moves Next and Previous in the
        // callbacks below step to the neighbouring box.
        code.forEachIndexed { index, digit ->
            val isDigitLast = index == code.lastIndex
            // Remember what was previously inside the TextField
            val previousValue = remember { mutableStateOf<String?>("") }
            var modifier: Modifier = Modifier
            // Only the first box carries the shared requester, which is why the initial focus
            // lands there.
            if (index == 0) modifier = modifier.focusRequester(focusRequester)

            // The field reports its full new text, so a filled box holding 3 that receives 7 with
            // the cursor at the end reports 37, and takeLast keeps 7. Input containing a non-digit
            // leaves the stored value unchanged, yet onSecretCodeUpdated is still called.
            DigitTextField(
                value = digit.value,
                onValueChange = {
                    previousValue.value = digit.value
                    digit.value = if (TextUtils.isDigitsOnly(it)) it.takeLast(1) else digit.value
                    if (!digit.value.isNullOrEmpty() && !isDigitLast) {
                        // Only a non-empty value advances focus, and the last box never advances,
                        // so clearing a box does not jump ahead.
                        focusManager.moveFocus(FocusDirection.Next)
                    }
                    onSecretCodeUpdated()
                    hideKeyboardIfNeeded(code, isDigitLast, focusManager)
                },
                onKeyboardAction = { focusManager.clearFocus() },
                onBackspace = {
                    if (digit.value.isNullOrEmpty() && index > 0) {
                        // With boxes 1, 2 and an empty third box focused, Backspace sets the
                        // second to null and moves focus onto it, so one press both steps back and
                        // deletes. An empty first box falls into the else branch instead, which
                        // only writes null again.
                        code[index - 1].value = null
                        focusManager.moveFocus(FocusDirection.Previous)
                    } else {
                        // The field had content, so this press only clears it and focus stays put;
                        // the next Backspace in this now-empty field steps back.
                        previousValue.value = null
                        digit.value = null
                    }
                    onSecretCodeUpdated()
                },
                isError = isError,
                isLast = isDigitLast,
                modifier = modifier,
                colors = computeOutlinedTextFieldColors(code, index),
            )
        }
    }
}

/**
 * Acts only when called from the last box, and clears focus only when every entry is non-null and
 * non-empty; with 1, empty, 3, 4 the last box keeps focus so the gap can still be filled.
 */
private fun hideKeyboardIfNeeded(
    code: List<MutableState<String?>>,
    isLastDigit: Boolean,
    focusManager: FocusManager,
) {
    if (!isLastDigit) return
    val secretCodeIsFull = code.all { !it.value.isNullOrEmpty() }
    if (secretCodeIsFull) focusManager.clearFocus()
}

/**
 * Reads the box's current value each recomposition, so the unfocused border takes one color when
 * the box holds a digit and another when it is empty.
 */
@Composable
private fun computeOutlinedTextFieldColors(
    code: List<MutableState<String?>>,
    index: Int,
) = TextFieldDefaults.outlinedTextFieldColors(
    textColor = M360Theme.colors.onBackgroundDove,
    focusedBorderColor = M360Theme.colors.informal,
    unfocusedBorderColor = if (!code[index].value.isNullOrEmpty()) M360Theme.colors.onBackgroundAlto else M360Theme.colors.onBackgroundBairro,
    cursorColor = M360Theme.colors.onBackgroundNight,
    errorBorderColor = M360Theme.colors.error,
)

/**
 * A bare BasicTextField drawn inside the outlined decoration box, sized to a 44dp square; a null
 * value is shown as empty text.
 */
@Composable
private fun DigitTextField(
    value: String?,
    onValueChange: (String) -> Unit,
    onKeyboardAction: (KeyboardActionScope.() -> Unit)?,
    onBackspace: () -> Unit,
    isError: Boolean,
    isLast: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
) {
    BasicTextField(
        value = value.orEmpty(),
        onValueChange = onValueChange,
        modifier = modifier
            .size(44.dp)
            .onKeyEvent { keyEvent ->
                if (keyEvent.key == Key.Backspace) {
                    // Returning true consumes the Backspace key, so the field's own deletion does
                    // not run as well. All clearing goes through onBackspace, once per press.
                    if (keyEvent.type == KeyEventType.KeyDown) onBackspace.invoke()
                    // Key up for Backspace is also consumed, so the field never sees either half
                    // of the press.
                    true
                } else {
                    // Any other key falls through to the field's normal handling, so digits still
                    // reach onValueChange.
                    false
                }
            },
        textStyle = M360Theme.typography.bodyRegular,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = if (isLast) ImeAction.Done else ImeAction.Next),
        keyboardActions = KeyboardActions(onDone = onKeyboardAction),
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor(isError).value),
        decorationBox = { innerTextField ->
            TextFieldDefaults.OutlinedTextFieldDecorationBox(
                value = value.orEmpty(),
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource,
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
 * Shown below the boxes only while CodeInputView receives isError as true.
 */
@Composable
private fun Error() {
    Text(
        text = stringResource(id = R.string.attendance_sheet_invalid_code),
        color = M360Theme.colors.error,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.mediumCaptionRegular,
    )
}

// region Preview
@Preview(widthDp = 320, heightDp = 400, showBackground = true)
@Composable
private fun CodeInputPreview() {
    M360Theme {
        // The list is filled with null states, so every box starts empty, and isError is true so
        // the preview shows both the error line and the error borders.
        CodeInputView(
            code = MutableList(AttendanceConstant.SECRET_CODE_DIGITS_COUNT) { mutableStateOf(null) },
            onSecretCodeUpdated = {},
            isError = true,
        )
    }
}

// endregion
