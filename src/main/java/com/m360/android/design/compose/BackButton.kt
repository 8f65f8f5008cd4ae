/*
 * Draws a tappable back control by reusing the chevron drawable turned 180 degrees, tinted by
 * default with the theme's subtle neutral foreground. Click handling, button role, minimum touch
 * size and the "backButton" accessibility id all come from iconButtonModifier, chained after the
 * caller's modifier and the rotation.
 */
package com.m360.android.design.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.m360.android.design.R
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.util.ui.Strings

@Composable
fun BackButton(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = M360Theme.colors.foregroundNeutralSubtle,
) {
    // Two labels are set: contentDescription comes from the Android string resource, while the
    // click action label comes from Strings.get("action_go_back").
    Icon(
        painter = painterResource(id = R.drawable.ic_chevron),
        contentDescription = stringResource(id = R.string.back),
        modifier = modifier
            .rotate(degrees = 180F)
            .then(iconButtonModifier(onBack, "backButton", Strings.get("action_go_back"))),
        tint = color,
    )
}
