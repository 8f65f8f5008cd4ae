/*
 * Draws a player-page section heading from a SectionTitleUiModel: an optional uppercased caption
 * with an asterisk beside it, and the title beneath. The outer row merges its descendants'
 * semantics, so accessibility services announce the caption and title as one element, while the
 * asterisk clears its own. The private Title, Description and Asterisk helpers each wrap a single
 * Text in theme colors and typography.
 */
package com.m360.android.player.page.components.sectionTitle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.player.page.components.uimodels.SectionTitleUiModel
import java.util.Locale

@Composable
fun SectionTitle(uiModel: SectionTitleUiModel) {
    // The padding sits inside the background, so the player background also fills the padded area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = M360Theme.colors.backgroundPlayer)
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 12.dp)
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With a null description, neither the caption row nor the asterisk is drawn, and only
            // the title appears.
            uiModel.description?.let { description ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // weight(1f, fill = false) lets a long caption wrap within the remaining
                    // width, keeping the asterisk visible. Because fill is false, a short caption
                    // is not stretched, so the asterisk sits right after its text.
                    Description(description, modifier = Modifier.weight(1f, fill = false))
                    // The asterisk is decorative and hidden from accessibility services
                    Asterisk(Modifier.padding(start = 2.dp).clearAndSetSemantics {})
                }
            }
            // The 8dp top padding applies even when no caption is shown above the title.
            Title(
                uiModel.title,
                Modifier.padding(top = 8.dp),
            )
        }
    }
}

@Composable
private fun Title(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = M360Theme.colors.onBackgroundPlayer,
        style = M360Theme.typography.mediumTitle,
    )
}

@Composable
private fun Description(text: String, modifier: Modifier = Modifier) {
    // Locale.ROOT gives the same uppercase result on every device locale, for example without
    // Turkish dotted-I rules.
    Text(
        text = text.uppercase(Locale.ROOT),
        modifier = modifier,
        color = M360Theme.colors.onBackgroundSilverChalice,
        style = M360Theme.typography.titleCaption,
    )
}

@Composable
private fun Asterisk(modifier: Modifier = Modifier) {
    Text(
        text = "*",
        modifier = modifier,
        color = M360Theme.colors.foregroundCriticalDefault,
        style = M360Theme.typography.titleCaption,
    )
}

// region Previews

@Composable
private fun SectionTitleCellPreview() {
    M360Theme {
    }
}

// endregion
