/*
 * Defines the contract between the element viewer screen and its presenter. The view shows a title
 * and a forum count, opens or closes a forum panel, and shows sheet, media or question content or
 * a missing-content alert. The presenter handles forum icon clicks and forum message updates.
 */
package com.m360.android.navigation.player.ui.viewer

import com.m360.android.core.ancestors.IBaseView
import com.m360.android.core.ancestors.presenter.IBasePresenter
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.forum.ui.forum.view.ForumMessageCountListener

interface ElementViewerContract {
    interface View : IBaseView {
        fun setTitle(text: String)
        fun setForumCount(forumCount: Int)
        fun showForum(type: CourseElementType, elementId: String, courseId: String, programId: String?)
        fun hideForum()
        fun showSheetElement(elementId: String, courseId: String, programId: String?)
        fun showMediaElement(elementId: String, courseId: String, programId: String?)
        fun showQuestionElement(elementId: String, courseId: String, programId: String?)
        fun showMissingContentAlert()
    }

    interface Presenter : IBasePresenter, ForumMessageCountListener {
        fun onForumIconClicked()
    }
}
