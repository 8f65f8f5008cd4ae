/*
 * Builds the app's themed button in three layers of overloads that all end in one Material Button.
 * The style-based overload turns an M360ButtonStyle into ButtonColors and border colors through
 * the private style lookups, using a caller color instead of a lookup wherever one is given. The
 * plain-color overload builds ButtonColors from two explicit colors instead. Both pass into the
 * ButtonColors overload, which sets the shape, the border, zero elevation, the width cap and the
 * label. All color lookups read M360Theme, so they must run in composition under that theme.
 */
package com.m360.android.design.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.LocalMaxElementWidth
import com.m360.android.design.compose.theme.M360Theme

/**
 * Color arguments left null fall back to the style; for example, Secondary with isEnabled false
 * and no disabledBorderColor gets borderColor(false), which is onBackgroundBairro, and the base
 * overload then draws that color because the button is disabled.
 */
@Composable
fun M360Button(
    onClick: () -> Unit,
    text: String,
    style: M360ButtonStyle,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    textColor: Color? = null,
    backgroundColor: Color? = null,
    borderColor: Color? = null,
    disabledBorderColor: Color? = null,
    contentPadding: PaddingValues = PaddingValues(32.dp, 16.dp),
    isUnderlined: Boolean = true,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    val colors = ButtonDefaults.styleButtonColors(
        style = style,
        contentColor = textColor,
        backgroundColor = backgroundColor,
    )

    // Both border colors are resolved here and handed on, since the base overload chooses between
    // them by isEnabled at draw time.
    M360Button(
        onClick = onClick,
        text = text,
        buttonColors = colors,
        modifier = modifier,
        borderColor = borderColor ?: style.borderColor(true),
        disabledBorderColor = disabledBorderColor ?: style.borderColor(false),
        underlineColor = style.underlineColor(isEnabled),
        isEnabled = isEnabled,
        contentPadding = contentPadding,
        isUnderlined = isUnderlined,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
    )
}

/**
 * Each null argument is replaced by the style lookup for the matching enabled state, so callers
 * can override any one of the four slots and keep the others styled.
 */
@Composable
fun ButtonDefaults.styleButtonColors(
    style: M360ButtonStyle,
    contentColor: Color? = null,
    disabledContentColor: Color? = null,
    backgroundColor: Color? = null,
    disabledBackgroundColor: Color? = null,
): ButtonColors = buttonColors(
    backgroundColor = backgroundColor ?: style.backgroundColor(true),
    disabledBackgroundColor = disabledBackgroundColor ?: style.backgroundColor(false),
    contentColor = contentColor ?: style.textColor(true),
    disabledContentColor = disabledContentColor ?: style.textColor(false),
)

/**
 * Only the enabled background and content colors are set here; the disabled colors come from
 * Material's ButtonDefaults defaults, not from any M360ButtonStyle.
 */
@Composable
fun M360Button(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = M360Theme.colors.onButtonPrimary,
    backgroundColor: Color = M360Theme.colors.buttonPrimary,
    borderColor: Color = Color.Transparent,
    disabledBorderColor: Color = Color.Transparent,
    isEnabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(32.dp, 16.dp),
    isUnderlined: Boolean = true,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    val colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor, contentColor = textColor)
    M360Button(
        onClick = onClick,
        text = text,
        buttonColors = colors,
        modifier = modifier,
        borderColor = borderColor,
        disabledBorderColor = disabledBorderColor,
        isEnabled = isEnabled,
        contentPadding = contentPadding,
        isUnderlined = isUnderlined,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
    )
}

/**
 * Every other overload calls this one, so shape, border width, elevation and width cap here apply
 * to all M360 buttons.
 */
@Composable
fun M360Button(
    onClick: () -> Unit,
    text: String,
    buttonColors: ButtonColors,
    modifier: Modifier = Modifier,
    borderColor: Color = Color.Transparent,
    disabledBorderColor: Color = Color.Transparent,
    underlineColor: Color = Color.Transparent,
    isEnabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(32.dp, 16.dp),
    isUnderlined: Boolean = true,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    // The width cap comes first, so a caller modifier such as fillMaxWidth is still bounded by
    // LocalMaxElementWidth.
    val buttonModifier = Modifier
        .widthIn(max = LocalMaxElementWidth.current)
        .then(modifier)

    val shape = RoundedCornerShape(8.dp)

    Button(
        modifier = buttonModifier,
        onClick = onClick,
        shape = shape,
        border = BorderStroke(width = 2.dp, color = if (isEnabled) borderColor else disabledBorderColor),
        colors = buttonColors,
        contentPadding = contentPadding,
        elevation = ButtonDefaults.elevation(0.dp, 0.dp),
        enabled = isEnabled,
    ) {
        // The label is underlined unless the caller passes isUnderlined false, for every style
        // including Primary.
        val textStyle = M360Theme.typography.label.copy(
            textDecoration = if (isUnderlined) TextDecoration.Underline else TextDecoration.None,
        )

        M360Text(
            text = text,
            style = textStyle,
            textAlign = TextAlign.Center,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
        )
    }
}

@Composable
private fun M360ButtonStyle.backgroundColor(enabled: Boolean = true): Color = when (this) {
    M360ButtonStyle.Primary -> {
        if (enabled) M360Theme.colors.buttonPrimary else M360Theme.colors.backgroundGallery
    }

    M360ButtonStyle.Secondary -> {
        if (enabled) M360Theme.colors.buttonSecondary else Color.Transparent
    }

    M360ButtonStyle.Tertiary -> {
        if (enabled) M360Theme.colors.buttonTertiary else Color.Transparent
    }

    M360ButtonStyle.Link -> {
        if (enabled) M360Theme.colors.buttonLink else Color.Transparent
    }
}

@Composable
private fun M360ButtonStyle.textColor(enabled: Boolean = true): Color = when (this) {
    M360ButtonStyle.Primary -> if (enabled) M360Theme.colors.onButtonPrimary else M360Theme.colors.onBackgroundBairro
    M360ButtonStyle.Secondary -> if (enabled) M360Theme.colors.onButtonSecondary else M360Theme.colors.onBackgroundBairro
    M360ButtonStyle.Tertiary -> if (enabled) M360Theme.colors.onButtonTertiary else M360Theme.colors.onBackgroundBairro
    M360ButtonStyle.Link -> if (enabled) M360Theme.colors.onButtonLink else M360Theme.colors.onBackgroundBairro
}

@Composable
private fun M360ButtonStyle.borderColor(enabled: Boolean = true): Color = when (this) {
    M360ButtonStyle.Primary -> {
        if (enabled) M360Theme.colors.buttonPrimary else Color.Transparent
    }

    M360ButtonStyle.Secondary -> {
        if (enabled) M360Theme.colors.onButtonSecondary else M360Theme.colors.onBackgroundBairro
    }

    M360ButtonStyle.Tertiary -> {
        if (enabled) M360Theme.colors.buttonTertiary else Color.Transparent
    }

    M360ButtonStyle.Link -> {
        if (enabled) M360Theme.colors.buttonLink else Color.Transparent
    }
}

@Composable
private fun M360ButtonStyle.underlineColor(enabled: Boolean = true): Color = when (this) {
    M360ButtonStyle.Primary -> {
        if (enabled) M360Theme.colors.buttonPrimaryUnderline else Color.Transparent
    }

    M360ButtonStyle.Secondary -> {
        if (enabled) M360Theme.colors.buttonSecondaryUnderline else Color.Transparent
    }

    M360ButtonStyle.Tertiary -> {
        if (enabled) M360Theme.colors.buttonTertiaryUnderline else M360Theme.colors.onBackgroundBairro
    }

    M360ButtonStyle.Link -> {
        if (enabled) M360Theme.colors.buttonLinkUnderline else M360Theme.colors.onBackgroundBairro
    }
}

/**
 * StyleProvider supplies the styles, so the preview renders one button per style it yields, each
 * wrapped in M360Theme so the color lookups can resolve.
 */
@Preview
@Composable
private fun BasicButtonPreview(@PreviewParameter(StyleProvider::class) style: M360ButtonStyle) {
    M360Theme {
        Surface {
            M360Button(
                text = "",
                style = style,
                onClick = {},
            )
        }
    }
}
