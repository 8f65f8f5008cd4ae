/*
 * Draws a back button as a tinted chevron icon that the shared icon button modifier makes
 * clickable, with a button role, rounded clip, minimum touch size and the backButton accessibility
 * id.
 */
package com.m360.mobile.managerdashboard.ui.common

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.managerdashboard.R
import com.m360.mobile.util.ui.Strings

/**
 * The caller's modifier and the 180 degree rotation are applied before the click behaviour. The
 * content description comes from an Android string resource, while the click label comes from
 * Strings.
 */
@Composable
fun BackButton(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = M360Theme.colors.foregroundNeutralSubtle,
) = Icon(
    painter = painterResource(R.drawable.ic_chevron),
    contentDescription = stringResource(R.string.back),
    modifier = modifier
        .rotate(180f)
        .then(
            iconButtonModifier(
                onClick = onBack, accessibilityId = "backButton",
                onClickLabel = Strings["action_go_back"],
            )
        ),
    tint = tint,
)
