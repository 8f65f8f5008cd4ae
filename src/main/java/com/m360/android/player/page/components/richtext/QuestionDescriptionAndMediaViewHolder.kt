package com.m360.android.player.page.components.richtext

import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m360.android.player.page.components.ComposeViewHolder
import com.m360.android.richtext.RichTextCollapsible
import com.m360.android.richtext.RichTextCollapsibleStyle
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

/**
 * Binds each QuestionDescriptionAndMedia item to a Compose view.
 */
class QuestionDescriptionAndMediaViewHolder(
    parent: ViewGroup
) : ComposeViewHolder<QuestionDescriptionAndMedia>(parent) {

    @Composable
    override fun ContentView(uiModel: QuestionDescriptionAndMedia) {
        // The description and the linked media id go to one collapsible so they render
        // together; the 16dp horizontal padding only pads the sides.
        RichTextCollapsible(
            richText = uiModel.description,
            modifier = Modifier
                .padding(horizontal = 16.dp),
            mediaId = uiModel.linkedMediaId,
            style = RichTextCollapsibleStyle.PLAYER_PAGE,
        )
    }
}
