/*
 * Defines how the reaction comment view and its presenter talk to each other. The presenter is
 * started with an element and a reaction, and is later given the validated comment text. The view
 * receives one of four UiModel states in reply.
 */
package com.m360.android.player.courseplayer.ui.reactions.comment

import androidx.annotation.StringRes
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.design.reactions.PlayerReactionsUiModel

interface ReactionCommentContract {

    interface View {

        fun setUiModel(uiModel: UiModel)
    }

    interface Presenter {

        fun start(elementId: String, reactionType: ReactionType)

        fun onCommentValidated(comment: String)
    }

    sealed class UiModel {

        data class Content(
            val elementId: String,
            val reactionType: PlayerReactionsUiModel.ReactionViewType,
            @StringRes val titleId: Int,
            @StringRes val descriptionId: Int
        ): UiModel()

        object Loading: UiModel()

        object Failed: UiModel()

        /**
         * Unlike Content, the success state carries only string resources and no element id or
         * reaction.
         */
        data class PostSuccess(
            @StringRes val titleId: Int,
            @StringRes val descriptionId: Int
        ): UiModel()
    }
}
