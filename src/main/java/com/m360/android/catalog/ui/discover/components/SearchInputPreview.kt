/*
 * Holds a composable lambda that shows SearchInput at full width, with 16 dp padding on every side
 * and a search-selection callback that does nothing.
 */
package com.m360.android.catalog.ui.discover.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val SearchInputPreview: @Composable () -> Unit =
    {
        SearchInput(
            onSearchSelected = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        )
    }
