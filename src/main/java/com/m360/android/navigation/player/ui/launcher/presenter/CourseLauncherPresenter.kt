/*
 * Drives a course launcher screen. Initialisation loads the course and its author, prepares an
 * attempt without starting it, fetches the course elements and progress for that attempt, loads
 * the main media, and then passes one UI model to the view. The order of these steps matters
 * because the lateinit fields course, elementsWrapper and attemptProgress must be set before the
 * view is built. Button handlers start, delete or cancel the offline download through
 * DownloadCenter and interactors, and downloadViewCallback re-reads the download status so the
 * view's download block stays current. All work runs in uiScope, and stop cancels that work
 * without closing the scope.
 */
package com.m360.android.navigation.player.ui.launcher.presenter

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.amplitude.AmplitudeManagerImpl
import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.attempt.core.entity.AttemptError
import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.core.course.core.entity.Course
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.core.offline.core.boundary.SharedModeRepository
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.android.core.training.ui.image.VideoThumbnail
import com.m360.mobile.course.ui.mapper.ExternalContentLabelMapper
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.core.entity.User
import com.m360.android.core.utils.Freshness
import com.m360.android.core.utils.image.ImageManagerFactory
import com.m360.android.navigation.player.core.entity.AttemptProgress
import com.m360.android.navigation.player.core.entity.LauncherError
import com.m360.android.navigation.player.core.exception.InitializationException
import com.m360.android.navigation.player.core.interactor.attempt.init.InitAttemptInteractor
import com.m360.android.navigation.player.core.interactor.course.elements.CourseElementsWrapper
import com.m360.android.navigation.player.core.interactor.course.elements.FetchCourseElementsInteractor
import com.m360.android.navigation.player.ui.launcher.CourseLauncherContract
import com.m360.android.navigation.player.ui.launcher.model.CourseLauncherParams
import com.m360.android.navigation.player.ui.launcher.model.CourseLauncherUiModel
import com.m360.android.navigation.player.ui.launcher.view.recycler.views.CoverViewUiModel
import com.m360.android.offline.download.DownloadCenter
import com.m360.android.navigation.player.ui.launcher.presenter.CourseDownloadInteractor
import com.m360.android.offline.download.utils.BaseDownloadCallback
import com.m360.android.offline.sync.core.interactor.DeleteOfflineCourseInteractor
import com.m360.android.util.coroutines.OnlyActiveDispatcher
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every handler that reads course.id needs initialisation to have set course first; calling one
 * earlier throws UninitializedPropertyAccessException.
 */
internal class CourseLauncherPresenter @Inject constructor(
        val view: CourseLauncherContract.View,
        private val downloadCenter: DownloadCenter,
        private val sharedModeRepository: SharedModeRepository,
        private val courseRepository: CourseRepository,
        private val courseElementRepository: CourseElementRepository,
        private val userRepository: UserRepository,
        private val accountRepository: AccountRepository,
        private val imageManagerFactory: ImageManagerFactory,
        private val initAttempt: InitAttemptInteractor,
        private val fetchCourseElements: FetchCourseElementsInteractor,
        private val courseDownloadInteractor: CourseDownloadInteractor,
        private val deleteOfflineCourse: DeleteOfflineCourseInteractor
) : CourseLauncherContract.Presenter {

    /**
     * These ids are set in start before any coroutine is launched, so every later step can read
     * them.
     */
    private lateinit var courseId: String
    private lateinit var userId: String
    /**
     * elementsWrapper and attemptProgress are assigned only on a Success response from
     * fetchCourseElements; a Failure aborts initialisation before initViews reads them.
     */
    private lateinit var elementsWrapper: CourseElementsWrapper
    private lateinit var course: Course
    private lateinit var attemptProgress: AttemptProgress
    /**
     * Starts as the value from params and is replaced when the attempt interactor redirects to a
     * program; onRedirectedToProgram reads it.
     */
    private var programId: String? = null
    /**
     * Stays null whenever no attempt was obtained, and in that case fetchCourseElements receives a
     * null attempt id.
     */
    private var attempt: Attempt? = null
    private var currentAttemptTime: Long = 0
    /**
     * Because this is a SupervisorJob, a failing child does not cancel its siblings. stop calls
     * cancelChildren only, so the job stays active and uiScope can launch again after a later
     * start.
     */
    private val presenterJob = SupervisorJob()

    private var media: Media? = null
    private var author: User? = null

    /**
     * Every coroutine this presenter launches is a child of presenterJob, which lets stop cancel
     * all of them at once.
     */
    internal val uiScope = CoroutineScope(OnlyActiveDispatcher(Dispatchers.Main) + presenterJob)
    private val externalContentLabelMapper = ExternalContentLabelMapper()

    /**
     * The manager is created by the lazy delegate on first access, which happens only after a
     * successful download.
     */
    private val amplitudeManager: AmplitudeManagerImpl by lazy(AmplitudeManagerProvider)


    // Keeps the download block of the screen in sync with the course download
    private val downloadViewCallback = object : BaseDownloadCallback() {
        // The view is updated through uiScope because this callback is also invoked from
        // IO-dispatched download code in handleDownloadError and handleCourseInProgram. The status
        // is re-read from downloadCenter instead of using the exception.
        override fun error(e: Exception?, courseId: String) {
            uiScope.launch {
                view.updateDownloadBlock(downloadCenter.getCourseDownloadStatus(courseId))
            }
        }
    }
    /**
     * This callback only logs the exception. It is subscribed when a download is requested,
     * alongside the view callback.
     */
    private val downloadCallback = object : BaseDownloadCallback() {
        override fun error(e: Exception?, courseId: String) {
            e?.printStackTrace()
        }
    }

    /**
     * The ids are stored synchronously so they are in place before tryToInitPresenter runs.
     */
    override fun start(params: CourseLauncherParams) {
        this.userId = params.userId
        this.programId = params.programId
        this.courseId = params.courseId

        uiScope.launch {
            tryToInitPresenter()
        }
    }

    override fun stop() {
        // Cancels in-flight initialisation, download and delete coroutines while keeping
        // presenterJob reusable.
        presenterJob.cancelChildren()
    }

    override fun onLaunchCourse() {
        uiScope.launch {
            attempt = null
            // true asks the interactor to start the attempt, whereas initialisation only prepares
            // it.
            tryToInitAttempt(true)
            // tryToInitAttempt swallows API errors and attempt is cleared beforehand, so the
            // course is launched only when a started attempt was actually obtained.
            attempt?.id?.let {
                view.launchCourse(it)
            }
        }
    }

    /**
     * Both fetchCourseAndAuthor and fetchCourseElements signal failure with
     * InitializationException, so either one becomes a single INITIALIZATION_FAILED error. Other
     * exceptions are not caught here.
     */
    private suspend fun tryToInitPresenter() {
        try {
            initPresenter()
        } catch (e: InitializationException) {
            view.showLauncherError(LauncherError.INITIALIZATION_FAILED)
        }
    }

    /**
     * fetchCourseElements uses the attempt id from the step before it, and initViews needs course,
     * elementsWrapper and attemptProgress. A failed attempt init does not stop the sequence; it
     * continues with a null attempt id.
     */
    private suspend fun initPresenter() {
        fetchCourseAndAuthor()
        tryToInitAttempt(false)
        fetchCourseElements(attempt?.id)
        fetchMainMedia()
        initViews()
    }

    /**
     * Main initialization of data and display
     * /!\ Need a valid [Course], [CourseElementsWrapper] and [AttemptProgress]
     */
    private fun initViews() {
        val courseLauncherUiModel = CourseLauncherUiModel(
                mainMedia = media,
                videoThumbnailImage = getVideoThumbnailImage()?.asDesignImage(),
                courseDescription = course.description?.trim(),
                courseDuration = course.duration?.value,
                medianTimeInMs = course.stats?.medianTime,
                successRate = course.stats?.success,
                courseElements = elementsWrapper.navigationItems,
                attemptProgress = attemptProgress,
                currentAttemptTime = currentAttemptTime,
                mobileFriendly = course.mobileFriendly,
                downloadState = downloadCenter.getCourseDownloadStatus(course.id),
                coverViewUiModel = mapCoverViewUiModel()
        )
        // The data is shown first. The play and continue buttons are then toggled based on the
        // same course and progress.
        view.showData(courseLauncherUiModel)
        setCourseStarted()
        initializationFinalized()

        // Subscribing only after the first render means status callbacks refresh a download block
        // that already exists.
        downloadCenter.subscribe(course.id, downloadViewCallback)
    }

    private fun getVideoThumbnailImage(): VideoThumbnail? = media?.let {
        imageManagerFactory.video().getVideoThumbnail(it)
    }

    private fun mapCoverViewUiModel(): CoverViewUiModel {
        // The cover image is looked up by courseId, while the author portrait exists only when an
        // author was loaded.
        val courseImage = imageManagerFactory.course().getImage(courseId)
        val courseTitle = course.name?.trim()
        val authorName = author?.name
        val authorPortrait = getAuthorImage()
        val externalContentPlatform = course.externalContent?.externalPlatform?.let {
            externalContentLabelMapper.map(it)
        }
        return CoverViewUiModel(
                courseCoverImage = courseImage.asDesignImage(),
                courseTitle = courseTitle,
                authorName = authorName,
                authorImage = authorPortrait?.asDesignImage(),
                externalContentLabel = externalContentPlatform
        )
    }

    private fun getAuthorImage() = author?.id?.let {
        imageManagerFactory.user().getPortrait(it)
    }

    /**
     * Only ApiErrorException is caught. Its message is mapped to an AttemptError for the view, and
     * attempt keeps whatever value it had before the call.
     */
    private suspend fun tryToInitAttempt(shouldStart: Boolean) {
        try {
            initAttempt(shouldStart)
        } catch (e: ApiErrorException) {
            // init process failure
            val attemptError = AttemptError.fromApiErrorMessage(e.error.message)
            view.showAttemptError(attemptError)
        }
    }

    private suspend fun initAttempt(shouldStart: Boolean) {
        val request = InitAttemptInteractor.Request(
                userId = userId,
                programId = programId,
                courseId = courseId,
                shouldStart = shouldStart
        )
        // A RedirectToProgram response leaves attempt unchanged. In onLaunchCourse, attempt was
        // cleared just before this call, so no course is launched in that case.
        when (val response = initAttempt.execute(request)) {
            is InitAttemptInteractor.Response.Success -> {
                attempt = response.attempt
            }
            is InitAttemptInteractor.Response.RedirectToProgram -> {
                view.showRedirectToProgramAlert()
                this.programId = response.programId
            }
            is InitAttemptInteractor.Response.Failure -> {
                attempt = null
            }
        }
    }

    private suspend fun fetchCourseAndAuthor() {
        // Runs on the IO dispatcher. A missing course aborts initialisation, but a failed author
        // lookup only leaves author null.
        return withContext(Dispatchers.IO) {
            course = courseRepository.getCourse(courseId, true)
                    ?: throw InitializationException()
            author = course.author?.let { authorId ->
                userRepository.getUser(id = authorId).getOrNull()
            }
        }
    }

    private suspend fun fetchMainMedia(): Result<Media?>? {
        return withContext(Dispatchers.IO) {
            // If the course has no main media or the lookup fails, media stays null, and the UI
            // model then has no main media and no video thumbnail.
            course.mainMedia?.let { mainMediaId ->
                courseElementRepository.getMedia(mainMediaId, Freshness.DEFAULT).onSuccess {
                    media = it
                }
            }
        }
    }

    private suspend fun fetchCourseElements(attemptId: String?) {
        val request = FetchCourseElementsInteractor.Request(
                courseId = courseId,
                attemptId = attemptId
        )
        when (val response = fetchCourseElements.execute(request)) {
            is FetchCourseElementsInteractor.Response.Success -> {
                elementsWrapper = response.elementsWrapper
                attemptProgress = response.progress
                currentAttemptTime = response.currentAttemptTime
            }
            is FetchCourseElementsInteractor.Response.Failure -> {
                // This is caught in tryToInitPresenter, which shows INITIALIZATION_FAILED before
                // initViews can read the unset lateinit fields.
                throw InitializationException()
            }
        }
    }

    private fun initializationFinalized() {
        // Non-SCORM courses always get the button, and SCORM courses get it only when
        // mobileFriendly is true. For example, isScorm=true with mobileFriendly=false gives false
        // || false, so the button is hidden.
        val showPlayButton = course.isScorm.not() || course.mobileFriendly
        if (showPlayButton) {
            view.showPlayCourseButton()
        }
    }

    private fun setCourseStarted() {
        // A currentIndex of 0 or above shows the continue button, and a negative index leaves it
        // hidden.
        if (attemptProgress.currentIndex >= 0) view.showContinueCourseButton()
    }

    override fun onDownloadCourseButtonClick() {
        uiScope.launch {
            // Both callbacks are subscribed before the download begins so that errors from it are
            // logged and also reflected in the download block.
            downloadCenter.subscribe(course.id, downloadCallback)
            downloadCenter.subscribe(course.id, downloadViewCallback)
            startCourseDownload()
        }
    }

    private suspend fun startCourseDownload() {
        // The download runs on IO. The error handlers switch to Main themselves before touching
        // the view.
        withContext(Dispatchers.IO) {
            when (courseDownloadInteractor.download(courseId = course.id)) {
                CourseDownloadInteractor.Response.Success -> {
                    // The analytics event is sent only on Success.
                    amplitudeManager.onOfflineCourseDownload(
                            typeCasino = false
                    )
                }
                CourseDownloadInteractor.Response.Failure -> handleDownloadError(LauncherError.DOWNLOAD_FAILED)
                CourseDownloadInteractor.Response.NotEnoughSpace -> handleDownloadError(LauncherError.NOT_ENOUGH_SPACE)
                CourseDownloadInteractor.Response.CourseInProgram -> handleCourseInProgram()
            }
        }
    }

    private suspend fun handleDownloadError(error: LauncherError) {
        // The partial offline copy is deleted before the view callback re-reads the status, so the
        // refreshed block reflects that deletion.
        deleteOfflineCourse.tryDelete(course.id)
        downloadViewCallback.error(null, course.id)
        withContext(Dispatchers.Main) {
            view.showLauncherError(error)
        }
    }

    private suspend fun handleCourseInProgram() {
        // Unlike a download failure, no offline data is deleted here; only the block is refreshed
        // and the error shown.
        downloadViewCallback.error(null, course.id)
        withContext(Dispatchers.Main) {
            view.showLauncherError(LauncherError.COURSE_IN_PROGRAM)
        }
    }

    override fun onDeleteCourseButtonClick() {
        uiScope.launch {
            // Dependency and shared-content responses both show COURSE_IN_PROGRAM. Any other
            // response leaves the view unchanged.
            val response = deleteOfflineCourse.tryDelete(course.id)
            if (response is DeleteOfflineCourseInteractor.Response.Success)
                updateDeletedCourseView()
            else if (response is DeleteOfflineCourseInteractor.Response.IsDependency)
                view.showLauncherError(LauncherError.COURSE_IN_PROGRAM)
            else if (response is DeleteOfflineCourseInteractor.Response.IsSharedContent)
                view.showLauncherError(LauncherError.COURSE_IN_PROGRAM)
        }
    }

    private suspend fun updateDeletedCourseView() {
        withContext(Dispatchers.Main) {
            // The block is reset to DOWNLOADABLE before the view is recreated.
            view.updateDownloadBlock(DownloadState.DOWNLOADABLE)
            view.recreate()
        }
    }

    override fun onRedirectedToProgram() {
        // Uses programId from params or the one saved from a RedirectToProgram response.
        view.routeToProgram(programId!!)
    }

    override fun onCancelCourseDownloadButtonClick() {
        // A shared-mode course cannot be cancelled while shared mode is activated, so the user
        // gets an error instead. An IOException from the cancel call is only logged.
        if (sharedModeRepository.isSharedModeCourse(courseId = course.id) && accountRepository.isSharedModeActivated) {
            view.showLauncherError(LauncherError.CANCEL_SHARED_MODE_COURSE)
        } else try {
            downloadCenter.cancelCourseDownload(course.id)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
