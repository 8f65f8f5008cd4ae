/*
 * Loads the forum post count and the course element for one element, then tells the view what to
 * display. start launches one coroutine on Main that runs fetchChatCount and then
 * fetchCourseElement in order. Each does its repository call on IO and updates the view after
 * returning to Main. destroy cancels the shared job so pending work stops. forumOpen and
 * forumCount are plain fields, changed by forum icon clicks and by sent messages, with no refetch.
 */
package com.m360.android.navigation.player.ui.viewer.presenter

import android.os.Handler
import com.m360.android.core.ancestors.presenter.BasePresenter
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.courseelement.core.entity.CourseElementType.MEDIAS
import com.m360.android.core.courseelement.core.entity.CourseElementType.POLLS
import com.m360.android.core.courseelement.core.entity.CourseElementType.QUESTIONS
import com.m360.android.core.courseelement.core.entity.CourseElementType.SHEETS
import com.m360.android.core.utils.Freshness
import com.m360.android.forum.core.boundary.ForumRepository
import com.m360.android.navigation.player.ui.viewer.ElementViewerContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ElementViewerPresenter(
    view: ElementViewerContract.View,
    uiHandler: Handler,
    private val courseElementRepository: CourseElementRepository,
    private val forumRepository: ForumRepository,
    private val type: CourseElementType,
    private val elementId: String,
    private val courseId: String,
    private val programId: String?
) : BasePresenter<ElementViewerContract.View>(view, uiHandler), ElementViewerContract.Presenter {
    /**
     * Parent of every coroutine launched from uiScope, so a single cancel in destroy stops them
     * all.
     */
    private val presenterJob = Job()
    private val uiScope = CoroutineScope(Main + presenterJob)
    private var forumOpen = false
    private var forumCount = 0

    override fun start() {
        super.start()
        // The two steps run one after the other, so if fetchChatCount throws, fetchCourseElement
        // is never reached.
        uiScope.launch {
            fetchChatCount()
            fetchCourseElement()
        }
    }

    override fun destroy() {
        super.destroy()
        presenterJob.cancel()
    }

    /**
     * The panel starts closed, so the first click shows the forum and the next one hides it.
     */
    override fun onForumIconClicked() {
        if (forumOpen) {
            forumOpen = false
            presentedView.hideForum()
        } else {
            forumOpen = true
            presentedView.showForum(type, elementId, courseId, programId)
        }
    }

    override fun onForumMessageSent(elementId: String) {
        // Updates the local count without refetching; for example, 4 fetched posts plus one sent
        // message shows 5.
        forumCount += 1
        presentedView.setForumCount(forumCount)
    }

    suspend fun fetchChatCount() {
        forumCount = withContext(IO) {
            forumRepository.getElementForumPostsCount(elementId = elementId, elementCollection = type)
        }
        // withContext resumes on the caller's Main dispatcher, so the view is updated on the main
        // thread.
        presentedView.setForumCount(forumCount)
    }

    suspend fun fetchCourseElement() {
        // getOrNull turns a failed load into null, and handleCourseElement shows that as the
        // missing-content alert.
        val element = withContext(IO) { courseElementRepository.getCourseElement(type, elementId, courseId, Freshness.DEFAULT).getOrNull() }
        element.handleCourseElement()
    }

    /**
     * A non-null element first sets its title, using an empty string when name is null, and then
     * picks a view by type. QUESTIONS and POLLS share the question view, and any other type gets
     * only the title.
     */
    fun CourseElement?.handleCourseElement() {
        when (this) {
            null -> presentedView.showMissingContentAlert()
            else -> {
                presentedView.setTitle(name.orEmpty())
                when (this.courseElementType) {
                    SHEETS -> presentedView.showSheetElement(id, courseId, programId)
                    MEDIAS -> presentedView.showMediaElement(id, courseId, programId)
                    QUESTIONS, POLLS -> presentedView.showQuestionElement(id, courseId, programId)
                    else -> {
                    }
                }
            }
        }
    }
}
