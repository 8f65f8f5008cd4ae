/*
 * Lays each value and label pair out as a centered column inside one full-width row. Every column
 * gets weight 1f, so n pairs each take 1/n of the width: three pairs on a 360dp row get 120dp
 * each.
 */
package com.m360.mobile.managerdashboard.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.m360.android.design.compose.theme.M360Theme

/**
 * The dashboard's key figures side by side, each pair shown as its value above its label, in the
 * order given.
 */
@Composable
fun StatsHeader(
    statsModel: List<Pair<String, String>>,
    modifier: Modifier = Modifier,
) {
    // With every child weighted, no free width is left over, so SpaceEvenly has nothing to
    // distribute.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        // Destructuring takes the pair's first element as the value and its second as the label.
        // An empty list renders an empty full-width row.
        statsModel.forEach { (value, label) ->
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // TextAlign.Center keeps wrapped lines centred; the column's CenterHorizontally
                // only centres the Text box itself.
                Text(
                    text = value,
                    style = M360Theme.typography.largeTitle,
                    color = M360Theme.colors.foregroundNeutralBold,
                    textAlign = TextAlign.Center,
                )
                // The label uses the subtle caption colour, under the bold large value.
                Text(
                    text = label,
                    style = M360Theme.typography.mediumCaptionRegular,
                    color = M360Theme.colors.foregroundNeutralSubtle,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
