package com.m360.android.classroom.ui.slotselection

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.m360.mobile.classroom.ui.slotselection.SlotSelectionUiModel

@Preview
@Composable
private fun slotSelectionPreviewLambda() {
    // Starts in the loading state, so the preview renders without any slot data.
    val state = remember { mutableStateOf(SlotSelectionUiModel.Loading) }
    // Every callback is a no-op; a preview has nothing to act on.
    SlotSelectionView(
        state,
        {},
        {},
        {},
        {},
        {},
        Modifier.fillMaxSize()
    )
}
