/*
 * Shared Compose pieces for a screen's top bar: a centred title marked as a heading, and a back
 * chevron. The back button gets its tap handling from iconButtonModifier, which clips to rounded
 * corners, adds a button-role click with an optional spoken label, enforces a minimum touch size
 * and tags the element with an accessibility id. Colours and text style come from M360Theme.
 */
package com.m360.android.validations.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.validations.R
import com.m360.mobile.util.ui.Strings

@Composable
fun TopBarTitle(
    title: String,
    accessibilityId: String,
    modifier: Modifier = Modifier
) {
    // heading() lets screen readers jump to this title, and mergeDescendants = false keeps it from
    // taking in child semantics.
    Text(
        text = title,
        modifier = modifier
            .accessibilityId(accessibilityId)
            .semantics(mergeDescendants = false) { heading() },
        color = M360Theme.colors.foregroundNeutralBold,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.smallTitle,
    )
}

@Composable
fun BackButton(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = M360Theme.colors.foregroundNeutralSubtle,
) {
    // The caller's modifier goes first and the click behaviour last, with the fixed id
    // "backButton" and a go-back click label.
    Icon(
        painter = painterResource(R.drawable.ic_chevron),
        contentDescription = stringResource(R.string.back),
        // The chevron drawable is turned around so it points backwards
        modifier = modifier
            .rotate(180f)
            .then(iconButtonModifier(onBack, "backButton", Strings.get("action_go_back"))),
        tint = tint
    )
}

fun iconButtonModifier(onClick: () -> Unit, accessibilityId: String, onClickLabel: String? = null): Modifier {
    // Because the clip and clickable wrap the minimum-size node, the rounded clip and the click
    // area cover the enlarged touch target, not just the icon's own bounds.
    return Modifier
        .clip(RoundedCornerShape(4.dp))
        .clickable(
            onClickLabel = onClickLabel,
            role = Role.Button,
            onClick = onClick,
        )
        .minimumInteractiveComponentSize()
        .accessibilityId(accessibilityId)
}
