/*
 * Shows the course element context as a Compose view inside the forum list. The content is wrapped
 * in M360Theme, and taps go to a callback fixed when the holder is created.
 */
package com.m360.android.forum.ui.forum.view.viewholder

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView

import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.forum.ui.forum.model.CourseElementContextUiModel

internal class CourseElementContextViewHolder(
    private val view: ComposeView,
    private val onClick: () -> Unit,
) : ForumViewHolder(view, selectable = false) {

    fun bind(context: CourseElementContextUiModel) {
        // setContent swaps in new content on each bind, so a recycled holder shows the latest
        // model.
        view.setContent {
            M360Theme {
                CourseElementContextView(
                    model = context,
                    onClick = onClick,
                )
            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onClick: () -> Unit,
        ): CourseElementContextViewHolder {
            val context = parent.context
            return CourseElementContextViewHolder(ComposeView(context), onClick)
        }
    }
}
