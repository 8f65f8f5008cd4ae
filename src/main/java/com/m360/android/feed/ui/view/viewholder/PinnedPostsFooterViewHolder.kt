/*
 * Shows a full-width secondary button, drawn with Compose inside a ComposeView, as a RecyclerView
 * row for the pinned posts footer. The companion create builds the ComposeView and wraps it in a
 * holder. bind then sets the button text from the ui model. A click is passed to the optional
 * listener together with this holder.
 */
package com.m360.android.feed.ui.view.viewholder

import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.feed.ui.model.PinnedPostsFooterUiModel

class PinnedPostsFooterViewHolder(
    private val view: ComposeView,
    private val listener: Listener?,
) : RecyclerView.ViewHolder(view) {

    fun bind(uiModel: PinnedPostsFooterUiModel) {
        // Each bind replaces the earlier content, so a recycled holder shows the new model's text.
        view.setContent {
            M360Theme {
                // With a null listener the click does nothing.
                M360Button(
                    text = uiModel.text,
                    onClick = { listener?.onPinnedPostsFooterClicked(this) },
                    style = M360ButtonStyle.Secondary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                )
            }
        }
    }

    interface Listener {
        fun onPinnedPostsFooterClicked(viewHolder: PinnedPostsFooterViewHolder)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: Listener?,
        ): PinnedPostsFooterViewHolder {
            // Only the parent's context is used; the new view is not added to the parent here.
            val context = parent.context
            val view = ComposeView(context)

            return PinnedPostsFooterViewHolder(view, listener)
        }
    }
}
