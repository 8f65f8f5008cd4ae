/*
 * Declares the comment screen's contract: a Presenter that is started with a reaction's target and
 * type and later receives the typed comment, and a View that only renders a UiModel. The presenter
 * sends Content first, then Success or Failure once the comment has been submitted.
 */
package com.m360.mobile.reactions.ui.comment

import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.ui.CustomReactionImage
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

interface ReactionCommentContract {
    
    interface Presenter {
        fun start(
            targetCollection: Reactions.TargetCollection,
            targetId: String,
            courseId: String,
            reactionType: Reactions.Type,
            customMediaId: String?,
        )

        fun onCommentValidated(comment: String)
    }

    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    sealed class UiModel {
        data class Content(
            val type: Type,
            val customImage: CustomReactionImage?,
        ) : UiModel() {
            /**
             * Icon ids and strings are looked up once, when the enum class is first initialized,
             * so every entry keeps the values returned at that moment.
             */
            enum class Type(
                val icon: Int,
                val title: String,
                val subtitle: String,
            ) {
                /**
                 * OUTDATED and CONFUSED share the player subtitle, while IRRELEVANT uses the
                 * course subtitle.
                 */
                OUTDATED(
                    icon = Drawables.getRes("ic_reaction_outdated"),
                    title = Strings.get("reaction_comment_title_outdated"),
                    subtitle = Strings.get("reaction_comment_subtitle_player"),
                ),
                CONFUSED(
                    icon = Drawables.getRes("ic_reaction_confused"),
                    title = Strings.get("reaction_comment_title_confused"),
                    subtitle = Strings.get("reaction_comment_subtitle_player"),
                ),
                IRRELEVANT(
                    icon = Drawables.getRes("ic_reaction_irrelevant"),
                    title = Strings.get("reaction_comment_title_irrelevant"),
                    subtitle = Strings.get("reaction_comment_subtitle_course"),
                ),
            }
        }

        object Success : UiModel()

        object Failure : UiModel()
    }
}
