/*
 * Holds a stored composable that draws ReactionsCountView with the like, learned, outdated and
 * confused drawables in that order, each paired with null, and the fixed count text "10".
 */
package com.m360.android.reactions.ui

import androidx.compose.runtime.Composable
import com.m360.android.design.R

internal object ComposableSingletonsReactionsCountView {
    internal val `reactionsCountView` : @Composable () -> Unit = {
        ReactionsCountView(
            reactions = listOf(
                R.drawable.ic_reaction_like to null,
                R.drawable.ic_reaction_learned to null,
                R.drawable.ic_reaction_outdated to null,
                R.drawable.ic_reaction_confused to null
            ),
            count = "10"
        )
    }
}
