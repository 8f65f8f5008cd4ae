/*
 * Lets list adapters render rows with Compose by giving every holder a fresh ComposeView as its
 * itemView.
 */
package com.m360.android.player.page.components

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.compose.theme.M360Theme

/**
 * A list row drawn by Compose: each bind replaces the row's content with ContentView of the new
 * ui model, in the player's dark theme.
 */
abstract class ComposeViewHolder<T>(parent: ViewGroup) :
    RecyclerView.ViewHolder(ComposeView(parent.context)) {

    @Composable
    abstract fun ContentView(uiModel: T)

    fun bind(uiModel: T) {
        (itemView as ComposeView).setContent {
            M360Theme(true) {
                ContentView(uiModel)
            }
        }
    }
}
