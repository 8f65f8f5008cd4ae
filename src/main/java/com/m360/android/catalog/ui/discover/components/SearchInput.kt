/*
 * Draws a rounded, bordered row that looks like a search field, with an icon and hint text, but
 * takes no typing. A tap anywhere on the row is only passed to onSearchSelected, and the caller
 * decides what follows.
 */
package com.m360.android.catalog.ui.discover.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.catalog.R
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.design.compose.PreviewM360

@Composable
internal fun SearchInput(
    onSearchSelected: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. The border and the clip use the same 8dp shape, so the outline
    // and the tap ripple stay inside the rounded corners. Because padding comes after clickable,
    // the whole 44dp area, padding included, responds to taps.
    Row(
        modifier = modifier
            .accessibilityId("searchEditText")
            .height(44.dp)
            .border(width = 1.dp, color = M360Theme.colors.borderRegular, shape = RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickable { onSearchSelected() }
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon carries the screen-reader label, while the hint text beside it gives the
        // visible prompt.
        Icon(
            painter = painterResource(R.drawable.search_icon),
            contentDescription = stringResource(R.string.search),
            tint = M360Theme.colors.onBackgroundDove,
        )
        Text(
            text = stringResource(R.string.search_input_hint),
            color = M360Theme.colors.onBackgroundBairro,
            style = M360Theme.typography.bodyRegular,
        )
    }
}

@PreviewM360
@Composable
private fun SearchInputPreview() {
    // SearchInput reads its colors and typography from M360Theme, so the preview wraps it in the
    // theme.
    M360Theme {
        SearchInput(onSearchSelected = {})
    }
}
