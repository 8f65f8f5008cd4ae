/*
 * Shows option chip models as one horizontally scrolling row, drawing each with OptionChip, 4 dp
 * apart and centred vertically; a themed preview shows three samples.
 */
package com.m360.android.design.compose.chips

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.design.OptionChipUiModel

@Composable
fun OptionChips(uiModels: List<OptionChipUiModel>, modifier: Modifier = Modifier) {
    // A lazy row composes only the chips on screen; an empty list gives an empty row.
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No key is given, so each chip is tracked by its list position.
        items(uiModels) { uiModel ->
            OptionChip(uiModel)
        }
    }
}

/**
 * M360Theme gives the previewed chips the app theme.
 */
@Preview
@Composable
fun OptionChipsPreview() = M360Theme {
    // Shows bold, normal and mixed chips side by side.
    OptionChips(
        uiModels = listOf(
            OptionChipUiModel(boldText = "M360 Player"),
            OptionChipUiModel(normalText = "PDF"),
            OptionChipUiModel(boldText = "Video", normalText = " 3 min"),
        )
    )
}
