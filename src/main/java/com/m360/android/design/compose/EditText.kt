/*
 * Wraps the Material TextField in an 8dp rounded outline whose color reflects error, disabled and
 * focus state, over a theme background and a translucent error tint. defaultBorderColor and
 * textFieldColors supply theme defaults. The Material indicator and field background are
 * transparent by default, so the outline and the background modifiers are what the user sees.
 * Label styles the optional label text.
 */
package com.m360.android.design.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.theme.M360Theme

/**
 * A null value is shown as an empty field. The default onValueChange does nothing, so typed text
 * only appears if the caller stores it and passes it back as value. maxLines defaults to 1 when
 * singleLine is set, otherwise it is unlimited.
 */
@Composable
fun EditText(
    modifier: Modifier = Modifier,
    label: String? = null,
    value: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    transformation: VisualTransformation = VisualTransformation.None,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    options: KeyboardOptions = KeyboardOptions.Default,
    onValueChange: (String) -> Unit = {},
    actions: KeyboardActions = KeyboardActions(),
    backgroundColor: Color = M360Theme.colors.backgroundApp,
    color: BorderColor = defaultBorderColor(),
    colors: TextFieldColors = textFieldColors()
) {
    // Focus is tracked locally rather than passed in. It starts false and is updated only by the
    // onFocusChanged callback below.
    var isFocused by remember { mutableStateOf(false) }
    // Branch order sets priority. A field that is both in error and focused gets color.error. A
    // disabled field that is not in error gets color.disabled, even if it still reports focus.
    val borderColor = when {
        isError -> color.error
        !enabled -> color.disabled
        isFocused -> color.focused
        else -> color.default
    }
    // One shape is shared by the border and both backgrounds, so all three follow the same rounded
    // corners.
    val shape = RoundedCornerShape(8.dp)
    // The caller's modifier comes first in the chain, so its sizing and padding apply outside the
    // border and backgrounds.
    TextField(
        modifier = modifier
            .border(width = 1.dp, color = borderColor, shape = shape)
            .background(color = backgroundColor, shape = shape)
            // Translucent error tint, only visible while in error state
            .background(
                color = M360Theme.colors.error.copy(alpha = if (isError) 0.2f else 0f),
                shape = shape
            )
            .onFocusChanged {
                // Writing this state triggers recomposition, which recomputes borderColor on every
                // focus gain or loss.
                isFocused = it.isFocused
            },
        value = value.orEmpty(),
        enabled = enabled,
        readOnly = readOnly,
        label = label?.let { { Label(label = it) } },
        textStyle = M360Theme.typography.bodyRegular,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        visualTransformation = transformation,
        keyboardOptions = options,
        keyboardActions = actions,
        singleLine = singleLine,
        maxLines = maxLines,
        onValueChange = onValueChange,
        colors = colors
    )
}

/**
 * With these defaults, a disabled field that is not in error shows no outline at all.
 */
@Composable
fun defaultBorderColor() = BorderColor(
    error = M360Theme.colors.error,
    disabled = Color.Transparent,
    default = M360Theme.colors.onBackgroundAlto,
    focused = M360Theme.colors.highlight
)

/**
 * Every indicator color defaults to transparent, which hides the Material underline in all states.
 * The transparent background lets EditText's own background modifiers show through.
 */
@Composable
fun textFieldColors(
    textColor: Color = M360Theme.colors.onBackgroundDove,
    cursorColor: Color = M360Theme.colors.highlight,
    backgroundColor: Color = Color.Transparent,
    disabledTextColor: Color = M360Theme.colors.onBackgroundBairro,
    disabledLabelColor: Color = M360Theme.colors.onBackgroundBairro,
    disabledIndicatorColor: Color = Color.Transparent,
    unfocusedLabelColor: Color = M360Theme.colors.onBackgroundBairro,
    unfocusedIndicatorColor: Color = Color.Transparent,
    focusedLabelColor: Color = M360Theme.colors.highlight,
    focusedIndicatorColor: Color = Color.Transparent,
    errorLabelColor: Color = M360Theme.colors.error,
    errorIndicatorColor: Color = Color.Transparent
) = TextFieldDefaults.textFieldColors(
    textColor = textColor,
    disabledTextColor = disabledTextColor,
    backgroundColor = backgroundColor,
    cursorColor = cursorColor,
    focusedIndicatorColor = focusedIndicatorColor,
    unfocusedIndicatorColor = unfocusedIndicatorColor,
    disabledIndicatorColor = disabledIndicatorColor,
    errorIndicatorColor = errorIndicatorColor,
    focusedLabelColor = focusedLabelColor,
    unfocusedLabelColor = unfocusedLabelColor,
    disabledLabelColor = disabledLabelColor,
    errorLabelColor = errorLabelColor
)

@Composable
private fun Label(label: String) {
    Text(
        text = label,
        style = M360Theme.typography.mediumCaptionRegular
    )
}

/**
 * Renders one field with a label and value under M360Theme, using all default colors.
 */
@ThemePreviews
@Composable
private fun MultipleEditTextPreview() {
    M360Theme {
        EditText(
            label = "label",
            value = "Text"
        )
    }
}
