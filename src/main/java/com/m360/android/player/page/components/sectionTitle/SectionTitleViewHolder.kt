/*
 * Renders a section title model by passing it to the SectionTitle composable, using the
 * Compose-backed view holder base for page components.
 */
package com.m360.android.player.page.components.sectionTitle

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import com.m360.android.player.page.components.ComposeViewHolder
import com.m360.mobile.player.page.components.uimodels.SectionTitleUiModel

internal class SectionTitleViewHolder(parent: ViewGroup) : ComposeViewHolder<SectionTitleUiModel>(parent) {

    @Composable
    override fun ContentView(uiModel: SectionTitleUiModel) {
        SectionTitle(uiModel)
    }
}
