/*
 * Defines reusable composable lambdas that each draw one drawable-resource icon, plus a preview
 * that stacks the settings rows. The icons pass a null content description, so accessibility
 * services treat them as decorative. The chevron, download and external drawables are each drawn
 * by two separate lambdas.
 */
package com.m360.android.ui.settings.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import com.m360.android.R

internal val settingsIcon = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_settings),
        contentDescription = null
    )
}
internal val lambda106916827 = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_chevron),
        contentDescription = null
    )
}
internal val ringBellIcon = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_ring_bell),
        contentDescription = null
    )
}
internal val lambda_247548014 = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_chevron),
        contentDescription = null
    )
}
internal val lambda_1119055779 = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_download),
        contentDescription = null
    )
}
internal val lambda_1010411711 = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_external),
        contentDescription = null
    )
}
internal val lambda1267377540 = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_download),
        contentDescription = null
    )
}
internal val lambda991196295 = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_external),
        contentDescription = null
    )
}
/**
 * The preview stacks five rows top-down and start-aligned. Every toggle is unchecked and every
 * callback does nothing, so it shows only their static look.
 */
internal val settingsRowsPreview = @Composable {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row's only argument is a trailing lambda that just yields Unit.
        DeveloperSettingsRow { Unit }
        SharedModeSettingsRow(
            checked = false,
            onToggle = { Unit }
        )
        AutoOpenExternalSettingsRow(
            checked = false,
            onToggle = { Unit }
        )
        AutomatedTranslationSettingsRow(
            checked = false,
            onToggle = { Unit }
        )
        // The literal title is not a string resource, so it stays untranslated.
        LinkSettingsRow(
            title = "Link Settings",
            onClick = { Unit }
        )
    }
}
