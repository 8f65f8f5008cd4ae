/*
 * Declares the three roles of a forum highlights screen: a presenter started in one of two ways
 * that then takes user actions, a view that receives a whole ForumHighlightsUiModel, and a
 * navigator for moving to other screens.
 */
package com.m360.android.player.correction.forumhighlights.ui

import com.m360.android.design.forumhighlights.ForumHighlightsUiModel
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.player.courseelements.core.entity.CourseElementEntity

interface ForumHighlightsContract {
    interface Presenter {
        fun startWithAttempt(
            courseElementId: String,
            collectionType: ApiPostCollectionType
        )

        /**
         * Takes the course, element and element type separately, where startWithAttempt takes one
         * course element id.
         */
        fun startWithoutAttempt(
            courseId: String,
            elementId: String,
            elementType: CourseElementEntity.Type,
            collectionType: ApiPostCollectionType
        )

        fun authorSelected(index: Int)
        fun likeSelected(index: Int)
        fun replySelected(index: Int)
        fun seeMoreCommentsClicked()
        fun refresh()
    }

    interface View {
        fun setUiModel(uiModel: ForumHighlightsUiModel)
    }

    interface Navigator {
        fun showUser(userId: String)

        /**
         * commentId defaults to null; the navigator then opens the question's forum rather than
         * one comment with its replies.
         */
        fun showComments(
            questionId: String,
            collectionType: ApiPostCollectionType,
            commentId: String? = null
        )
    }
}
