/*
 * Defines the two sides of a view–presenter pair for the module player. View lists the display and
 * routing commands the presenter can send to the screen. Presenter lists the user and lifecycle
 * events the screen reports back, starting from startCourse with an attempt id. Presenter also
 * takes forum message counts as a ForumMessageCountListener.
 */
package com.m360.android.navigation.player.ui.module

import com.m360.android.core.ancestors.IBaseView
import com.m360.android.core.ancestors.presenter.IBasePresenter
import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.core.entity.AttemptError
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.android.forum.ui.forum.view.ForumMessageCountListener
import com.m360.android.navigation.player.core.entity.AttemptProgress
import com.m360.android.navigation.player.core.entity.NavItem
import com.m360.android.navigation.player.core.entity.PlayerError

interface ModulePlayerContract {

    /**
     * Every method returns Unit, so the presenter gets nothing back through these calls. Results
     * from the screen reach it only through Presenter methods.
     */
    interface View: IBaseView {

        fun startOfflineAttemptsSync()
        fun useFinishModuleIcon(show: Boolean)

        /**
         * Carries all that the screen needs to render one course element, including the attempt id
         * and the current forum count.
         */
        fun showElementScreen(
            elementId: String,
            elementType: CourseElementType,
            elementDisplayName: String?,
            attemptId: String,
            courseMode: ApiCourseMode,
            forumCount: Int
        )

        fun showTableOfContent(items: MutableList<NavItem>)
        fun updateProgress(progress: AttemptProgress)
        /**
         * success is nullable, so implementations must handle a correction with no pass or fail
         * verdict as well as true and false.
         */
        fun fillCorrection(answer: RealmCorrection, questionId: String, success: Boolean?)
        fun enableConnectivityAlert(enable: Boolean)
        fun showScorm(userId: String, attemptId: String, mediaId: String, offline: Boolean)
        fun showForumFragment(elementId: String, elementCollection: CourseElementType, courseId: String, programId: String?)
        fun setTitle(text: String?)
        fun updateForumCount(forumCount: Int)
        fun showChatIcon(show: Boolean)
        fun routeToExternalContent(url: String)
        fun showMinTimeRequiredAlertAndEnableNextButton(minTimeInMin: Int)
        fun showEndScreen(moduleName: String?, result: ApiModuleResult)
        fun showAttemptError(error: AttemptError)
        fun showPlayerError(error: PlayerError)
        fun leavePlayer()
        fun updateTime(timInMs: Long)
        fun showNextNavigation(show: Boolean)
    }

    /**
     * Because it extends ForumMessageCountListener, the presenter can be registered directly for
     * forum count updates. It can pass those counts on to View.updateForumCount.
     */
    interface Presenter: IBasePresenter, ForumMessageCountListener {
        fun leavePlayer()
        fun stop()
        fun startCourse(attemptId: String)
        fun onCourseItemClick(id: Int)
        fun onNextClick()
        /**
         * Receives one collected answer for the element named by elementId, with qType telling
         * which question type userAnswer belongs to.
         */
        fun onSendResponse(elementId: String, qType: ApiQuestionType, userAnswer: RealmCollectedAnswer)
        fun onShowForumClick()
        fun onScormCompleted()
    }
}
