/*
 * Draws a small rounded chip from an OptionChipUiModel: an optional 14dp icon followed by optional
 * one-line text whose leading part may be bold. OptionChip works out a single content color and
 * passes it to the private icon and text helpers, so both share the same tint. Each part is left
 * out when its data is missing. The three previews show the icon-only, text-only and combined
 * layouts.
 */
package com.m360.android.design.compose.chips

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.R
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.theme.toCompose
import com.m360.android.design.extensions.accessibilityId
import com.m360.mobile.design.M360Color
import com.m360.mobile.design.OptionChipUiModel

@Composable
fun OptionChip(
    uiModel: OptionChipUiModel,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .background(
                color = M360Theme.colors.backgroundWhite,
                shape = RoundedCornerShape(4.dp),
            )
            .padding(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When tint is null, the theme's onBackgroundStar color is used instead, so the icon and
        // text are tinted alike in both cases.
        val contentColor = uiModel.tint?.let { it.toCompose() } ?: M360Theme.colors.onBackgroundStar

        val icon = uiModel.icon
        // The bold text is added first and the normal text right after it, with no separator. With
        // boldText "This" and normalText "chip", the result reads "Thischip", and the bold span
        // covers only the first four characters.
        val text = buildAnnotatedString {
            uiModel.boldText?.let {
                withStyle(style = SpanStyle(fontWeight = FontWeight.W600)) {
                    append(it)
                }
            }
            uiModel.normalText?.let { append(it) }
        }

        if (icon != null) {
            OptionChipIcon(painter = painterResource(id = icon), tint = contentColor)
        }

        // The accessibility id is attached only to the text, not to the icon or the row, and falls
        // back to "option_chip" when the model gives none.
        val contentModifier = Modifier.accessibilityId(uiModel.accessibilityIdentifier ?: "option_chip")

        // If both strings are null or empty, no Text is composed; the chip then shows only the
        // icon, or just the padded background when the icon is null too.
        if (text.isNotEmpty()) {
            OptionChipText(text = text, color = contentColor, modifier = contentModifier)
        }
    }
}

@Composable
private fun OptionChipIcon(
    painter: Painter,
    tint: Color,
) {
    // Because contentDescription is null, screen readers do not announce the icon, so any meaning
    // has to come from the text.
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .height(14.dp)
            .width(14.dp),
        tint = tint,
    )
}

@Composable
private fun OptionChipText(
    text: AnnotatedString,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // maxLines = 1 keeps the chip one line tall; any longer text is cut to that single line.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        maxLines = 1,
        style = M360Theme.typography.mediumCaptionRegular,
    )
}

@Preview
@Composable
private fun IconOptionChip() = M360Theme {
    OptionChip(uiModel = OptionChipUiModel(
        tint = M360Color.BLUE,
        icon = R.drawable.design_ic_star,
    ))
}

@Preview
@Composable
private fun TextOptionChip() = M360Theme {
    OptionChip(uiModel = OptionChipUiModel(
        tint = M360Color.BLUE,
        normalText = "Chip",
    ))
}

@Preview
@Composable
private fun IconAndTextOptionChip() = M360Theme {
    OptionChip(uiModel = OptionChipUiModel(
        tint = M360Color.BLUE,
        icon = R.drawable.design_ic_star,
        boldText = "This",
        normalText = "chip",
    ))
}
