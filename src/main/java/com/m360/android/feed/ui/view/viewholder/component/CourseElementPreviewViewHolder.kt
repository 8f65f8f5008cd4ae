/*
 * Binds a course element preview: an icon resource, a title, an author name and a reaction summary
 * drawn by Compose inside a ComposeView. The reaction map becomes drawable and image pairs, which
 * go with the count text to ReactionsCountView inside M360Theme. The reactions area can get its
 * own click listener, set apart from bind.
 */
package com.m360.android.feed.ui.view.viewholder.component

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.feed.R
import com.m360.android.reactions.ui.ReactionsCountView
import com.m360.mobile.feed.ui.model.component.CourseElementPreviewUiModel
import com.m360.mobile.reactions.ui.toDrawableImagePairs

class CourseElementPreviewViewHolder(
    val view: View,
) {
    private val iconView: ImageView = view.findViewById(R.id.icon)
    private val titleView: TextView = view.findViewById(R.id.title)
    private val authorView: TextView = view.findViewById(R.id.author)
    private val reactionsView: ComposeView = view.findViewById(R.id.reactions)

    fun bind(uiModel: CourseElementPreviewUiModel) {
        iconView.setImageResource(uiModel.elementTypeIcon)
        titleView.text = uiModel.title
        authorView.text = uiModel.authorName
        // setContent replaces any earlier composition, so the same ComposeView is reused when the
        // holder is bound again.
        reactionsView.setContent {
            M360Theme {
                return@M360Theme ReactionsCountView(
                    reactions = uiModel.reactions.toDrawableImagePairs(),
                    count = uiModel.reactionsCount.orEmpty()
                )
            }
        }
        // A null reactionsCount hides the summary even though its content was still set. orEmpty
        // above keeps the count given to the composable non-null in that case.
        reactionsView.visibility = uiModel.reactionsCount?.let { View.VISIBLE } ?: View.GONE
    }

    fun setOnReactionsRecapClickListener(listener: View.OnClickListener?) {
        reactionsView.setOnClickListener(listener)
    }
}
