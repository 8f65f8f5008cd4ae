/*
 * Shows a section title row as Compose content inside a RecyclerView holder. The holder keeps its
 * ComposeView, and each bind replaces that view's content with a themed title. The title
 * composable is also available on its own and has a preview.
 */
package com.m360.android.path.ui.description.view

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.compose.theme.M360Theme
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.toCompose
import com.m360.mobile.design.Colors

internal class PathSectionTitleViewHolder(
    val composeView: ComposeView
) : RecyclerView.ViewHolder(composeView) {

    init {
        // This strategy keeps the composition alive while the view is detached and reattached
        // during scrolling, and frees it only when the view tree's lifecycle is destroyed or the
        // adapter disposes it.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    fun bind(title: String) {
        // setContent replaces any earlier composition, so a reused holder shows only the latest
        // title.
        composeView.setContent {
            M360Theme {
                PathSectionTitle(
                    text = title,
                )
            }
        }
    }
}

@Composable
internal fun PathSectionTitle(text: String) {
    // The text has start and vertical padding but no end padding, and it uses the night background
    // colour and the small title style.
    Text(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 12.dp,
            bottom = 12.dp
        ),
        text = text,
        color = Colors.onBackgroundNight.toCompose(),
        style = M360Theme.typography.smallTitle
    )
}

@Composable
@Preview
private fun PathSectionTitlePreview() {
    M360Theme {
        PathSectionTitle(
            text = "A section title"
        )
    }
}
