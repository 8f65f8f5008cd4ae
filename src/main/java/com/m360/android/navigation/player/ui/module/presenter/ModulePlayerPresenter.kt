/*
 * Runs the player for one course module. It loads the course, the attempt, the element list and
 * the forum counts on an IO coroutine, then gives the view its title, table of contents, progress
 * and current element. Next clicks, menu clicks and corrections move attemptProgress.currentIndex,
 * and each assignment to attemptProgress raises and persists maxReachedIndex when needed and
 * refreshes the view's progress. Stepping past the last element closes the attempt once the
 * minimum time is met, while a time-up callback closes it through a separate interactor. The only
 * difference between offline and online play is which PlayerComponentProvider the factory picks.
 */
package com.m360.android.navigation.player.ui.module.presenter

import android.os.Bundle
import android.os.Handler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.android.core.ancestors.presenter.BasePresenter
import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository
import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.attempt.core.entity.AttemptError
import com.m360.android.core.attempt.core.interactor.AttemptChronometer
import com.m360.android.core.attempt.core.interactor.AttemptChronometerListener
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.core.course.core.entity.Course
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.courseelement.core.entity.CourseUtils
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.courseelement.core.entity.Question
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.android.forum.core.boundary.ForumRepository
import com.m360.android.navigation.player.core.entity.AttemptProgress
import com.m360.android.navigation.player.core.entity.PlayerError
import com.m360.android.navigation.player.core.exception.InitializationException
import com.m360.android.navigation.player.core.interactor.attempt.close.CloseAttemptInteractor
import com.m360.android.navigation.player.core.interactor.attempt.close.CloseTimeUpAttemptInteractor
import com.m360.android.navigation.player.core.interactor.attempt.response.SendResponseInteractor
import com.m360.android.navigation.player.core.interactor.course.elements.CourseElementsWrapper
import com.m360.android.navigation.player.core.interactor.course.elements.FetchCourseElementsInteractor
import com.m360.android.navigation.player.di.OfflinePlayerComponentProvider
import com.m360.android.navigation.player.di.OnlinePlayerComponentProvider
import com.m360.android.navigation.player.di.PlayerComponentProvider
import com.m360.android.navigation.player.ui.module.ModulePlayerContract
import com.m360.android.util.coroutines.OnlyActiveDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The private constructor means instances come from newInstance. The presenter passes itself to
 * PlayerAttemptChronometerWrapper as the AttemptChronometerListener, which is how onTimeUpdated,
 * onTimeIsUp and onApiError are reached.
 */
class ModulePlayerPresenter private constructor(
    presentedView: ModulePlayerContract.View,
    realmHandler: Handler,
    internal val userId: String,
    internal val programId: String?,
    internal val courseId: String,
    internal val courseMode: ApiCourseMode,
    internal val minScore: Int,
    private val canBeOffline: Boolean,
    private val attemptRepository: AttemptRepository,
    private val courseRepository: CourseRepository,
    private val questionAnswerRepository: QuestionAnswerRepository,
    internal val componentProvider: PlayerComponentProvider,
    internal val amplitudeManager: AmplitudeManager
) : BasePresenter<ModulePlayerContract.View>(presentedView, realmHandler), ModulePlayerContract.Presenter, AttemptChronometerListener {

    /**
     * These are Bundle keys shared by saveState and resumeState. The attempt id key decides
     * whether resumeState restores anything at all.
     */
    companion object {
        private const val ARG_COURSE_ATTEMPT_ID = "arg_course_attempt_id"
        private const val ARG_ATTEMPT_PROGRESS = "arg_attempt_progress"
        private const val ARG_FORUM_COUNTS = "arg_forum_counts"

        /**
         * isOffline only selects the provider class. canBeOffline only affects which error
         * handleInitializationError reports. The time limits go only to the provider, and the
         * repositories are shared between the provider and the presenter.
         */
        fun newInstance(
            isOffline: Boolean,
            canBeOffline: Boolean,
            view: ModulePlayerContract.View,
            mainHandler: Handler,
            userId: String,
            programId: String?,
            courseId: String,
            courseMode: ApiCourseMode,
            minScore: Int,
            maxTimeInS: Int,
            minTimeInS: Int,
            amplitudeManager: AmplitudeManager,
            programRepository: ProgramRepository,
            courseRepository: CourseRepository,
            attemptRepository: AttemptRepository,
            courseElementRepository: CourseElementRepository,
            questionAnswerRepository: QuestionAnswerRepository,
            forumRepository: ForumRepository
        ): ModulePlayerPresenter {
            // Both branches receive identical arguments, so offline behaviour lives entirely in
            // the provider. Its offline flag is later read by resume and goToScorm.
            val componentProvider = if (isOffline) {
                OfflinePlayerComponentProvider(
                    programRepository,
                    courseRepository,
                    courseElementRepository,
                    attemptRepository,
                    questionAnswerRepository,
                    forumRepository,
                    maxTimeInS,
                    minTimeInS
                )
            } else {
                OnlinePlayerComponentProvider(
                    programRepository,
                    courseRepository,
                    courseElementRepository,
                    attemptRepository,
                    questionAnswerRepository,
                    forumRepository,
                    maxTimeInS,
                    minTimeInS
                )
            }

            return ModulePlayerPresenter(
                view,
                mainHandler,
                userId,
                programId,
                courseId,
                courseMode,
                minScore,
                canBeOffline,
                attemptRepository,
                courseRepository,
                questionAnswerRepository,
                componentProvider,
                amplitudeManager
            )
        }
    }

    // Scope to run asynchronous tasks
    private val presenterJob = SupervisorJob()
    /**
     * Because the scope's job is a SupervisorJob, a failing coroutine does not cancel its
     * siblings. stop() cancels only the children, so the scope can still launch coroutines
     * afterwards.
     */
    private val uiScope = CoroutineScope(OnlyActiveDispatcher(Dispatchers.Main) + presenterJob)

    /**
     * Maps an element id to its forum message count. An id with no entry is shown to the view as
     * -1. The map is fetched only while empty, is restored from the Bundle, and is raised by
     * onForumMessageSent only for ids it already holds.
     */
    private var forumCounts = mutableMapOf<String, Int>()

    /**
     * Assigned by startCourse or resumeState. onScormCompleted joins this job, so one of those two
     * calls must come first, or reading the lateinit property throws.
     */
    internal lateinit var initJob: Job
    /**
     * course, attempt and elementsWrapper are filled in that order by initState on an IO thread.
     * An InitializationException leaves the later ones unset, which isPresenterInitialized
     * detects.
     */
    internal lateinit var course: Course
    internal lateinit var attempt: Attempt
    internal lateinit var elementsWrapper: CourseElementsWrapper

    /**
     * -1 marks progress that is not loaded yet. initElements replaces it with the fetched progress
     * only while maxReachedIndex is still -1, so progress restored from a Bundle takes precedence.
     */
    internal var attemptProgress = AttemptProgress(itemsNumber = -1, maxReachedIndex = -1, currentIndex = -1)
        /**
         * Every assignment, including copy() results, runs updateAttemptIfNeeded. That method may
         * assign the property again, and the recursion stops because on re-entry currentIndex no
         * longer exceeds maxReachedIndex.
         */
        private set(value) {
            field = value
            updateAttemptIfNeeded()
        }

    /**
     * Built during construction from the provider's factory, so componentProvider must already be
     * set.
     */
    private val attemptChronometer = PlayerAttemptChronometerWrapper(this, componentProvider.attemptChronometerFactory)

    /**
     * Example: with maxReachedIndex 2 and currentIndex 3, the nested assignment sets
     * maxReachedIndex to 3 and re-enters here. The re-entry finds 3 > 3 false and only posts the
     * progress. Then updateAttempt persists 3, and the progress is posted a second time.
     */
    private fun updateAttemptIfNeeded() {
        if (attemptProgress.currentIndex > attemptProgress.maxReachedIndex) {
            attemptProgress = attemptProgress.copy(maxReachedIndex = attemptProgress.currentIndex)
            updateAttempt()
        }

        runOnUiThreadIfViewLives(Runnable {
            presentedView.updateProgress(attemptProgress)
        })
    }

    /**
     * Entry points called by the view check this, because initialization runs asynchronously and
     * may fail part way.
     */
    internal val isPresenterInitialized
        get() = ::course.isInitialized && ::attempt.isInitialized && ::elementsWrapper.isInitialized

    /**
     * A leftover chronometer is cleared first. launchCourse and the redirection run only after a
     * successful init, because a failed init has already shown its error.
     */
    override fun startCourse(attemptId: String) {
        initJob = uiScope.launch(Dispatchers.IO) {
            testChronometer()
            tryToInitPresenter(attemptId)
            if (isPresenterInitialized) {
                launchCourse()
                handleExternalContentRedirection()
            }
        }
    }

    /**
     * Redirects only when both the external content and its url are non-null. The launch uses
     * uiScope's Main-based dispatcher because this is called from the IO coroutine.
     */
    internal fun handleExternalContentRedirection() {
        val externalContent = course.externalContent

        if (externalContent != null) {
            val externalContentUrl = externalContent.url

            if (externalContentUrl != null) {
                uiScope.launch {
                    presentedView.routeToExternalContent(externalContentUrl)
                }
            }
        }
    }

    /**
     * Writes nothing until initialized. Without the attempt id key, resumeState skips restoration.
     */
    override fun saveState(outState: Bundle) {
        super.saveState(outState)

        if (isPresenterInitialized) {
            outState.putString(ARG_COURSE_ATTEMPT_ID, attempt.id)
            outState.putParcelable(ARG_ATTEMPT_PROGRESS, attemptProgress)
            // Copied into a java.util.HashMap so a Serializable snapshot of the counts is stored.
            outState.putSerializable(ARG_FORUM_COUNTS, HashMap(forumCounts))
        }
    }

    /**
     * Unlike startCourse, this skips testChronometer, launchCourse and the external redirection.
     * It only rebuilds state and views.
     */
    override fun resumeState(savedState: Bundle?) {
        super.resumeState(savedState)

        if (savedState == null) return

        // Progress and counts are restored before init starts, so initElements keeps this progress
        // and initForumCounts skips the fetch when counts exist.
        savedState.getString(ARG_COURSE_ATTEMPT_ID)?.let { courseAttemptId ->
            attemptProgress = savedState.getParcelable(ARG_ATTEMPT_PROGRESS)!!
            forumCounts = savedState.getSerializable(ARG_FORUM_COUNTS) as MutableMap<String, Int>

            initJob = uiScope.launch(Dispatchers.IO) {
                tryToInitPresenter(courseAttemptId)
            }
        }
    }

    /**
     * Only InitializationException is mapped to a player error here. Any other exception
     * propagates into the launching coroutine.
     */
    internal fun tryToInitPresenter(courseAttemptId: String) {
        try {
            initPresenter(courseAttemptId)
        } catch (e: InitializationException) {
            handleInitializationError()
        }
    }

    /**
     * The state must exist before the chronometer resumes and before resumeViews reads course,
     * elementsWrapper and attemptProgress.
     */
    private fun initPresenter(courseAttemptId: String) {
        initState(courseAttemptId)
        attemptChronometer.resume()
        resumeViews()
    }

    /**
     * The order matters: attempt is needed by initChronometer, by initElements for its id and by
     * initForumCounts for its elements. Any throw stops the remaining steps.
     */
    private fun initState(courseAttemptId: String) {
        initCourse()
        initAttempt(courseAttemptId)
        initChronometer()
        initElements()
        initForumCounts()
    }

    private fun initCourse() {
        // A null course aborts initialization through InitializationException.
        course = courseRepository.getCourse(courseId, false) ?: throw InitializationException()
    }

    internal fun initAttempt(courseAttemptId: String) {
        attempt = attemptRepository.getAttempt(courseAttemptId, false) ?: throw InitializationException()
    }

    /**
     * runBlocking holds the calling IO thread until the counts are fetched, so initState finishes
     * with them in place.
     */
    private fun initForumCounts() {
        runBlocking {
            if (forumCounts.isEmpty()) {
                val fetchForumCounts = componentProvider.fetchForumCounts
                forumCounts = fetchForumCounts.execute(attempt.elements).toMutableMap()
            }
        }
    }

    /**
     * A closed attempt is passed as replay mode.
     */
    private fun initChronometer() {
        attemptChronometer.createOrRestore(attempt, isReplayMode(attempt))
    }

    /**
     * A global chronometer that already exists when a course starts is recorded as a non-fatal
     * Crashlytics exception and then destroyed through the wrapper.
     */
    internal fun testChronometer() {
        if (chronometer != null) {
            FirebaseCrashlytics.getInstance().recordException(
                Exception("AttemptChronometer exists before setCourseAttempt!")
            )
            attemptChronometer.destroy()
        }
    }

    /**
     * Reads the static current chronometer on every access. A null result makes getMinTimeInMin
     * return 0 and hasPassedRequiredTimeOnModule return true.
     */
    private val chronometer
        get() = AttemptChronometer.currentAttemptChronometer

    /**
     * A Failure response throws InitializationException, which leaves elementsWrapper unset. A
     * Success adopts the fetched progress only when none was restored.
     */
    @Suppress("UNUSED_DESTRUCTURING_HEADER_ENTRY")
    private fun initElements() = runBlocking {
        val request = FetchCourseElementsInteractor.Request(courseId, attempt.id)

        when (val response = componentProvider.fetchCourseElements.execute(request)) {
            is FetchCourseElementsInteractor.Response.Success -> {
                elementsWrapper = response.elementsWrapper
                if (attemptProgress.maxReachedIndex == -1) attemptProgress = response.progress
            }
            is FetchCourseElementsInteractor.Response.Failure -> throw InitializationException()
        }
    }

    /**
     * The checks are ordered: an examination course always gives OFFLINE_EXAMINATION_FORBIDDEN,
     * even when canBeOffline is true. Otherwise canBeOffline false gives NOT_PLAYABLE_OFFLINE, and
     * everything else gives MISSING_CONTENT.
     */
    private fun handleInitializationError() {
        showPlayerError(
            when {
                courseMode == ApiCourseMode.EXAMINATION -> PlayerError.OFFLINE_EXAMINATION_FORBIDDEN
                !canBeOffline -> PlayerError.NOT_PLAYABLE_OFFLINE
                else -> PlayerError.MISSING_CONTENT
            }
        )
    }

    /**
     * Turns the API error message into an AttemptError and shows it through a runnable posted with
     * runOnUiThreadIfViewLives.
     */
    internal fun handleApiError(exception: ApiErrorException) {
        val attemptError = AttemptError.fromApiErrorMessage(exception.error.message)
        runOnUiThreadIfViewLives(Runnable {
            presentedView.showAttemptError(attemptError)
        })
    }

    /**
     * All view updates go in one posted runnable, including showLastPlayedElement, which also
     * calls the view.
     */
    private fun resumeViews() {
        runOnUiThreadIfViewLives(Runnable {
            presentedView.setTitle(course.name)
            presentedView.showTableOfContent(elementsWrapper.navigationItems.toMutableList())
            presentedView.updateProgress(attemptProgress)
            showLastPlayedElement()
        })
    }

    /**
     * A not-yet-started attempt is persisted with the current maxReachedIndex. A SCORM course is
     * then handed to the view using the id of the element at index 0.
     */
    internal fun launchCourse() {
        if (!attempt.isStarted) {
            updateAttempt()
        }

        amplitudeManager.onLearnLaunchCourse(attempt.progress, elementsWrapper.elementsNumber, courseId, programId)

        if (course.isScorm) {
            elementsWrapper.getElementIdAtIndex(0)?.let { goToScorm(it) }
        }
    }

    private fun goToScorm(element: String) {
        runOnUiThreadIfViewLives(Runnable { presentedView.showScorm(userId, attempt.id, element, componentProvider.offline) })
    }

    /**
     * An open attempt with an element at currentIndex resumes that element. A closed attempt, or
     * an index with no element, shows the end screen, and a missing result falls back to SUCCESS.
     */
    private fun showLastPlayedElement() {
        val element = elementsWrapper.getElementAtIndex(attemptProgress.currentIndex)

        if (!isReplayMode(attempt) && element != null) {
            tryToShowElement(attemptProgress.currentIndex)
        } else {
            val result = attempt.result ?: ApiModuleResult.SUCCESS
            showEndScreen(course.name, result)
        }
    }

    /**
     * Passing false with a null id hides both the next button and the chat icon.
     */
    private fun showEndScreen(moduleName: String?, moduleResult: ApiModuleResult) {
        enableNextNavigation(false, null)
        presentedView.showEndScreen(moduleName, moduleResult)
    }

    /**
     * currentIndex is set before enableNextNavigation, so the finish-icon check uses the new
     * index. A null element is only logged and leaves the screen unchanged.
     */
    private fun tryToShowElement(elementIndex: Int) {
        val element = elementsWrapper.getElementAtIndex(elementIndex)

        if (element == null) {
            FirebaseCrashlytics.getInstance().recordException(Exception("Showing a null element in player"))
        } else {
            attemptProgress = attemptProgress.copy(currentIndex = elementIndex)

            enableNextNavigation(computeFabShow(element.id), element.id)
            showElement(element)
        }
    }

    @Suppress("REDUNDANT_ELSE_IN_WHEN")
    private fun showElement(element: CourseElement) {
        // -1 tells the view that no count is known for this element.
        val forumCount = forumCounts[element.id] ?: -1

        presentedView.showElementScreen(
            element.id,
            element.courseElementType,
            element.name,
            attempt.id,
            courseMode,
            forumCount
        )

        // The analytics index comes from the wrapper. A missing index throws NullPointerException,
        // which happens after showElementScreen has already run.
        amplitudeManager.onPlayActivity(
            element.courseElementType,
            attempt.progress,
            elementsWrapper.getElementIndex(element.id) ?: throw NullPointerException(),
            (element as? Media)?.mediaType,
            programId,
            courseId
        )
    }

    /**
     * Does nothing before initialization, or when the current index has no element or the element
     * has no type.
     */
    override fun onShowForumClick() {
        if (isPresenterInitialized) {
            val currentElement = elementsWrapper.getElementAtIndex(attemptProgress.currentIndex)

            if (currentElement != null) {
                val currentElementType = elementsWrapper.getElementType(currentElement.id)

                if (currentElementType != null) {
                    presentedView.showForumFragment(currentElement.id, currentElementType, courseId, programId)
                }
            }
        }
    }

    /**
     * Only existing counts are raised. Example: with {a=2}, a message on a gives 3, while a
     * message on an unknown b adds no entry. The view is told only when the element is the current
     * one.
     */
    override fun onForumMessageSent(elementId: String) {
        val currentForumCount = forumCounts[elementId]
        if (currentForumCount != null) forumCounts[elementId] = currentForumCount + 1

        if (elementId == elementsWrapper.getElementIdAtIndex(attemptProgress.currentIndex)) {
            runOnUiThreadIfViewLives(Runnable {
                presentedView.updateForumCount(forumCounts[elementId] ?: -1)
            })
        }
    }

    /**
     * Waits for initJob so attempt and elementsWrapper are ready before the close is posted to the
     * UI thread.
     */
    override fun onScormCompleted() {
        uiScope.launch(Dispatchers.IO) {
            initJob.join()
            runOnUiThreadIfViewLives(Runnable {
                tryToCloseAttempt()
            })
        }
    }

    override fun onNextClick() {
        goToNextElement()
    }

    /**
     * Example: with 4 elements, currentIndex 3 closes the attempt, while currentIndex 1 moves to 2
     * and shows that element. The copy also triggers the progress setter.
     */
    internal fun goToNextElement() {
        if (attemptProgress.currentIndex >= elementsWrapper.elementsNumber - 1) {
            tryToCloseAttempt()
        } else {
            attemptProgress = attemptProgress.copy(currentIndex = attemptProgress.currentIndex + 1)
            val nextElement = elementsWrapper.getElementAtIndex(attemptProgress.currentIndex)

            // A missing element or id at the new index shows MISSING_CONTENT. currentIndex has
            // already advanced by then.
            if (nextElement?.id == null) {
                showPlayerError(PlayerError.MISSING_CONTENT)
            } else {
                tryToShowElement(attemptProgress.currentIndex)
            }
        }
    }

    private fun showPlayerError(error: PlayerError) {
        runOnUiThreadIfViewLives(Runnable {
            presentedView.showPlayerError(error)
        })
    }

    /**
     * An unknown id gives false and a non-question gives true. A question inside a program, or any
     * question type other than POLL_OPEN, OPEN and VIDEO_PITCH, shows next only once its answer is
     * recorded as sent. Open types outside a program keep true.
     */
    private fun computeFabShow(elementId: String): Boolean {
        var showFab = false

        elementsWrapper.getElementWithId(elementId)?.let { element ->
            showFab = true
            if (element is Question) {
                val isVerifiableQuestion =
                    element.questionType !in listOf(ApiQuestionType.POLL_OPEN, ApiQuestionType.OPEN, ApiQuestionType.VIDEO_PITCH)

                if (programId != null || isVerifiableQuestion) {
                    showFab = questionAnswerRepository.isUserAnswerSent(attempt.id, elementId)
                }
            }
        }

        return showFab
    }

    /**
     * Chat is hidden when social discussion is off, in EXAMINATION or TRAINING mode, or on a POLLS
     * element.
     */
    private fun computeChatShow(elementId: String): Boolean {
        return if (!course.socialDiscussion ||
            courseMode == ApiCourseMode.EXAMINATION ||
            courseMode == ApiCourseMode.TRAINING ||
            elementsWrapper.getElementType(elementId) == CourseElementType.POLLS
        ) {
            false
        } else {
            true
        }
    }

    /**
     * The finish icon appears on the last index or beyond. The chat icon requires navigation to be
     * enabled, a known element id and computeChatShow.
     */
    private fun enableNextNavigation(enable: Boolean, currentElementId: String?) {
        presentedView.apply {
            showNextNavigation(enable)
            useFinishModuleIcon(attemptProgress.currentIndex >= elementsWrapper.elementsNumber - 1)
            showChatIcon(enable && currentElementId != null && computeChatShow(currentElementId))
        }
    }

    /**
     * Ignored before initialization and for SCORM courses. The menu id is resolved to the element
     * index that tryToShowElement expects.
     */
    override fun onCourseItemClick(itemClickId: Int) {
        if (isPresenterInitialized.not()) return

        val clickedElement = elementsWrapper.getElementWithMenuId(itemClickId)

        if (!course.isScorm && clickedElement != null) {
            tryToShowElement(clickedElement)
        }
    }

    /**
     * Destroys the chronometer so its timer callbacks stop reaching this presenter.
     */
    override fun leavePlayer() {
        presentedView.leavePlayer()
        attemptChronometer.destroy()
        amplitudeManager.onQuitTraining(courseId, programId)
    }

    /**
     * Replay mode depends only on the attempt being closed, not on its result.
     */
    private fun isReplayMode(courseAttempt: Attempt): Boolean {
        return courseAttempt.isClosed
    }

    /**
     * If the minimum time is unmet, an alert is shown and next is re-enabled on the current
     * element. Otherwise the chronometer stops and currentIndex moves one past the last element. A
     * replay then shows the stored result, and an open attempt is closed on a worker thread.
     */
    internal fun tryToCloseAttempt() {
        if (hasPassedRequiredTimeOnModule().not()) {
            presentedView.showMinTimeRequiredAlertAndEnableNextButton(getMinTimeInMin())
            enableNextNavigation(true, elementsWrapper.getElementIdAtIndex(attemptProgress.currentIndex))
        } else {
            attemptChronometer.stop()
            attemptProgress = attemptProgress.copy(currentIndex = attemptProgress.currentIndex + 1)

            if (isReplayMode(attempt)) {
                showEndScreen(course.name, attempt.result ?: throw NullPointerException())
            } else {
                // The learner has clicked on next on the last element of the course.
                amplitudeManager.onFinishTraining(courseId, programId)
                runOnWorkerThread(Runnable {
                    closeAttempt()
                })
            }
        }
    }

    /**
     * runBlocking waits for the close interactor. A Success then stores the result and shows the
     * end screen.
     */
    private fun closeAttempt() {
        runOnWorkerThread(Runnable {
            val request = CloseAttemptInteractor.Request(attempt, attemptProgress, userId, programId, courseId, minScore)
            val response = runBlocking {
                componentProvider.closeAttempt.execute(request)
            }
            // A failed close shows its error, as CloseAttemptRunnable does.
            when (response) {
                is CloseAttemptInteractor.Response.Success -> onAttemptClosed(response)
                is CloseAttemptInteractor.Response.ApiFailure -> handleApiError(response.exception)
                is CloseAttemptInteractor.Response.Failure -> runOnUiThreadIfViewLives(Runnable {
                    presentedView.showAttemptError(AttemptError.UNKNOWN_ERROR)
                })
            }
        })
    }

    @Suppress("REDUNDANT_ELSE_IN_WHEN")
    internal fun onAttemptClosed(success: CloseAttemptInteractor.Response.Success) {
        attempt.result = success.result

        runOnUiThreadIfViewLives(Runnable {
            showEndScreen(course.name, success.result)
            presentedView.startOfflineAttemptsSync()
        })
    }

    /**
     * Integer division truncates: 150 s gives 2 min. A null chronometer gives 0.
     */
    private fun getMinTimeInMin(): Int = (chronometer?.minTimeInS ?: 0) / 60

    /**
     * With no chronometer, the time requirement counts as met.
     */
    private fun hasPassedRequiredTimeOnModule(): Boolean {
        return chronometer?.hasPassedRequiredTimeOnModule() ?: true
    }

    /**
     * The answer is sent only while currentIndex lies in 0 until itemsNumber. Example: with
     * itemsNumber 5, an index of -1 before loading or 5 after closing is ignored.
     */
    override fun onSendResponse(elementId: String, qType: ApiQuestionType, userAnswer: RealmCollectedAnswer) {
        val currentIndex = attemptProgress.currentIndex
        if (currentIndex in 0 until attemptProgress.itemsNumber) {
            runOnWorkerThread(Runnable {
                runBlocking {
                    sendResponse(elementId, qType, userAnswer)
                }
            })
        } // else - No question to send response to!
    }

    @Suppress("UNUSED_DESTRUCTURING_HEADER_ENTRY")
    internal suspend fun sendResponse(elementId: String, qType: ApiQuestionType, userAnswer: RealmCollectedAnswer) {
        val simpleChallenge = elementsWrapper.isSimpleChallengeQuestion(elementId, courseMode)

        val request = SendResponseInteractor.Request(attempt.id, attempt.hash, courseId, elementId, qType, userAnswer, simpleChallenge)
        when (val response = componentProvider.sendResponse.execute(request)) {
            is SendResponseInteractor.Response.Success -> with(response) {
                runOnUiThreadIfViewLives(Runnable {
                    handleCorrection(success, serverResponse, questionId, questionType)
                })
            }
            is SendResponseInteractor.Response.MissingContentFailure -> showPlayerError(PlayerError.MISSING_CONTENT)
            is SendResponseInteractor.Response.ApiFailure -> response.exception?.let { handleApiError(it) }
        }
    }

    /**
     * Either shows the correction and enables next on that question, or skips the correction and
     * advances at once with goToNextElement.
     */
    internal fun handleCorrection(
        success: Boolean?,
        serverResponse: RealmCorrection,
        questionId: String,
        questionType: ApiQuestionType
    ) {
        val shouldDisplayCorrection = CourseUtils.shouldDisplayCorrection(
            questionType, courseMode, serverResponse, attempt.result
        )

        if (shouldDisplayCorrection) {
            presentedView.fillCorrection(serverResponse, questionId, success)
            enableNextNavigation(true, questionId)
        } else {
            goToNextElement()
        }
    }

    /**
     * Persists maxReachedIndex on a worker thread. Callers are launchCourse and the progress
     * setter.
     */
    private fun updateAttempt() {
        runOnWorkerThread(Runnable {
            attemptRepository.updateAttempt(attempt.id, attemptProgress.maxReachedIndex)
        })
    }

    /**
     * The remaining time is forwarded to the view in milliseconds.
     */
    override fun onTimeUpdated(timeRemainingInMs: Long) {
        runOnUiThreadIfViewLives(Runnable {
            presentedView.updateTime(timeRemainingInMs)
        })
    }

    /**
     * The chronometer stops first. The time-up close blocks until done and its response is not
     * inspected, so MAX_DURATION_REACHED is shown whatever the outcome.
     */
    override fun onTimeIsUp() {
        attemptChronometer.stop()
        val request = CloseTimeUpAttemptInteractor.Request(attempt, attemptProgress, userId, programId, courseId, minScore)
        runBlocking {
            componentProvider.closeTimeUpAttempt.execute(request)
        }
        runOnUiThreadIfViewLives(Runnable {
            presentedView.showAttemptError(AttemptError.MAX_DURATION_REACHED)
        })
    }

    override fun onApiError(exception: ApiErrorException) {
        handleApiError(exception)
    }

    /**
     * The chronometer is only resumed after initialization, because it is created in
     * initChronometer. The connectivity alert is enabled only for the online provider.
     */
    override fun resume() {
        super.resume()

        if (isPresenterInitialized) {
            attemptChronometer.resume()
        }

        presentedView.enableConnectivityAlert(!componentProvider.offline)
    }

    override fun pause() {
        super.pause()
        attemptChronometer.pause()
    }

    /**
     * Only pending children are cancelled. A cancelled initJob makes a later join return at once.
     */
    override fun stop() {
        presenterJob.cancelChildren()
    }

    /**
     * Also destroys the chronometer, so a presenter destroyed without leavePlayer stops its timer
     * too.
     */
    override fun destroy() {
        super.destroy()
        attemptChronometer.destroy()
    }
}
