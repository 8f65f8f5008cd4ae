package com.m360.android.path.ui.description.view

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.compose.theme.M360Theme

internal class PathSectionTitleViewHolder(
    val composeView: ComposeView
) : RecyclerView.ViewHolder(composeView) {

    init {
        // Keeps the composition alive across detach and reattach while scrolling; the adapter
        // disposes it explicitly on recycle.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    fun bind(title: String) {
        // Replaces the content on each bind, so a recycled holder shows only the latest title.
        composeView.setContent {
            M360Theme {
                PathSectionTitle(
                    text = title,
                )
            }
        }
    }
}
