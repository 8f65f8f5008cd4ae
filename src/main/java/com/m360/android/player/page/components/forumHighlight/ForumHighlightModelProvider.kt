/*
 * Provides sample forum highlight models for Compose previews. Six PreviewParams.Data entries each
 * return one fixed state: Loading, Error, Disabled, then Content with 10, 1 and 0 messages.
 */
package com.m360.android.player.page.components.forumHighlight

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.player.page.forumhighlights.PlayerForumHighlightUiModel

class ForumHighlightModelProvider : PreviewParams<PlayerForumHighlightUiModel>(
    object : PreviewParams.Data<PlayerForumHighlightUiModel> {
        @Composable
        override fun value(): PlayerForumHighlightUiModel {
            return PlayerForumHighlightUiModel.Loading
        }
    },
    object : PreviewParams.Data<PlayerForumHighlightUiModel> {
        @Composable
        override fun value(): PlayerForumHighlightUiModel {
            return PlayerForumHighlightUiModel.Error
        }
    },
    object : PreviewParams.Data<PlayerForumHighlightUiModel> {
        @Composable
        override fun value(): PlayerForumHighlightUiModel {
            return PlayerForumHighlightUiModel.Disabled
        }
    },
    object : PreviewParams.Data<PlayerForumHighlightUiModel> {
        @Composable
        override fun value(): PlayerForumHighlightUiModel {
            // The three Content samples cover many, exactly one and no messages, so each count can
            // be previewed.
            return PlayerForumHighlightUiModel.Content(messageCount = 10)
        }
    },
    object : PreviewParams.Data<PlayerForumHighlightUiModel> {
        @Composable
        override fun value(): PlayerForumHighlightUiModel {
            return PlayerForumHighlightUiModel.Content(messageCount = 1)
        }
    },
    object : PreviewParams.Data<PlayerForumHighlightUiModel> {
        @Composable
        override fun value(): PlayerForumHighlightUiModel {
            // A zero count is still Content, which keeps it apart from the Loading, Error and
            // Disabled states above.
            return PlayerForumHighlightUiModel.Content(messageCount = 0)
        }
    },
)
