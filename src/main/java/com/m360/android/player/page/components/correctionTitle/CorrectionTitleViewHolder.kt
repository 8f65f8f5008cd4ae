/*
 * Renders a correction title row: the view holder, built from a parent ViewGroup, gets a
 * CorrectionTitleUiModel and draws its title as one headline Text with 16 dp of padding on every
 * side.
 */
package com.m360.android.player.page.components.correctionTitle

import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.theme.toCompose
import com.m360.android.player.page.components.ComposeViewHolder
import com.m360.mobile.player.page.components.uimodels.CorrectionTitleUiModel

internal class CorrectionTitleViewHolder(parent: ViewGroup) : ComposeViewHolder<CorrectionTitleUiModel>(parent) {
    @Composable
    override fun ContentView(uiModel: CorrectionTitleUiModel) {
        // The model's titleColor goes through toCompose because Text takes a Compose Color.
        Text(
            modifier = Modifier.padding(16.dp),
            text = uiModel.title,
            color = uiModel.titleColor.toCompose(),
            style = M360Theme.typography.headline,
        )
    }
}
