/*
 * Holds one composable lambda that draws SectionTitle from a SectionTitleUiModel with a fixed
 * question title and an answer-selection hint.
 */
package com.m360.android.player.page.components.sectionTitle

import androidx.compose.runtime.Composable
import com.m360.mobile.player.page.components.uimodels.SectionTitleUiModel

/**
 * As an object, it creates its lambda field once and every caller shares that same instance.
 */
internal object `ComposableSingletons$SectionTitleKt` {

    // Sample section title shown in previews
    internal val `lambda$455345247`: @Composable () -> Unit = {
        SectionTitle(
            uiModel = SectionTitleUiModel(
                title = "Which athletes play in the NBA?",
                description = "Select the correct answer(s)",
            ),
        )
    }
}
