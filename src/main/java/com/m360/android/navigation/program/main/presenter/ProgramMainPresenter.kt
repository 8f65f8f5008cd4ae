/*
 * Drives a program detail screen by loading the program's detailed session, mapping it into a
 * ProgramUiModel and pushing every new model to the view. The feed state from FeedPresenterHelper
 * is merged into the Content model, and the program's users are patched in once they load.
 * Callbacks from the download interactor update the header's download state. Every module launch
 * passes through a registration gate that may run it, show an error or ask the user to join or
 * request access. Registration changes re-fetch the program and rebuild the header actions. start
 * must run first, because it sets programId and opens the feed collectors.
 */
package com.m360.android.navigation.program.main.presenter

import android.app.Activity
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.entity.DetailedModule
import com.m360.android.core.program.core.entity.DetailedSession
import com.m360.android.core.program.core.entity.ModuleStatus
import com.m360.android.core.program.core.entity.ProgramRegistrationState
import com.m360.android.core.program.core.interactor.GetRegistrationStateInteractor
import com.m360.android.core.program.core.interactor.LoadDetailedSessionInteractor
import com.m360.android.core.program.core.interactor.LoadProgramUsersInteractor
import com.m360.android.core.programregistration.core.interactor.CancelProgramRegistrationInteractor
import com.m360.android.core.programregistration.core.interactor.RequestProgramRegistrationInteractor
import com.m360.android.core.utils.Freshness
import com.m360.android.core.utils.asDateTime
import com.m360.android.media.ui.navigator.MediaViewerNavigator
import com.m360.mobile.media.ui.navigation.MediaViewerNavigation
import com.m360.android.navigation.program.main.ProgramMainContract
import com.m360.android.navigation.program.main.model.ProgramUiModel
import com.m360.android.offline.download.core.ProgramDownloadInteractor
import com.m360.android.util.di.ActivityScoped
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.feed.core.entity.FeedSource
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.feed.ui.presenter.FeedPresenterHelper
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.mobile.program.core.entity.ApiModuleType
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import com.m360.mobile.util.logFailure
import com.m360.mobile.util.map
import com.m360.mobile.util.onSuccess
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.network.NetworkChecker
import com.m360.mobile.util.toId
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Delegates CoroutineScope to uiScope, so each bare launch below runs in that scope. The feed
 * helper and the media navigator are resolved through Koin instead of the constructor.
 */
@ActivityScoped
internal class ProgramMainPresenter @Inject constructor(
    internal val view: ProgramMainContract.View,
    private val sessionLoader: LoadDetailedSessionInteractor,
    private val getRegistrationState: GetRegistrationStateInteractor,
    private val requestProgramRegistration: RequestProgramRegistrationInteractor,
    private val cancelProgramRegistration: CancelProgramRegistrationInteractor,
    internal val programRepository: ProgramRepository,
    private val programUsersLoader: LoadProgramUsersInteractor,
    private val downloadInteractor: ProgramDownloadInteractor,
    private val uiMapper: ProgramMainUiMapper,
    private val networkChecker: NetworkChecker,
    private val errorUiModelMapper: ErrorUiModelMapper,
    uiScope: CoroutineScope,
) : ProgramMainContract.Presenter,
    CoroutineScope by uiScope,
    KoinComponent {

    /**
     * Resolved lazily on first access and built with uiScope, so its feed work shares the
     * presenter's scope and is cancelled along with it.
     */
    private val feedHelper: FeedPresenterHelper by inject { parametersOf(uiScope) }

    /**
     * Assigned only in start, so the download, registration and refresh handlers throw
     * UninitializedPropertyAccessException if they are called before start.
     */
    internal lateinit var programId: String
    /**
     * Null until the first successful load, so the click handlers that use ?. do nothing before
     * then; onFreeMySeatConfirmed and refreshProgramActions dereference it with !!.
     */
    internal var detailedSession: DetailedSession? = null
    /**
     * Holds the latest offline state, taken from the loaded session or from updateDownloadState.
     */
    private var downloadState: DownloadState = DownloadState.UNKNOWN
    /**
     * Each assignment calls view.setUiModel at once, even assigning Loading again, so every copy
     * made below is a redraw on whatever thread performs it.
     */
    private var uiModel: ProgramUiModel by Delegates.observable<ProgramUiModel>(ProgramUiModel.Loading) { _, _, newUiModel ->
        view.setUiModel(newUiModel)
    }

    /**
     * The view is cast to Activity only when the navigator is first used, so a view that is not an
     * Activity fails on the first media navigation, not at construction.
     */
    private val mediaViewerNavigator: MediaViewerNavigator by inject { parametersOf(view as Activity) }

    init {
        // Registering the handlers at construction routes download events to this presenter even
        // before start has been called.
        setupInteractorHandlers()
    }

    /**
     * The lifecycle handlers each launch a suspend mark call, and the error handler branches by
     * error kind in handleDownloadError.
     */
    private fun setupInteractorHandlers() {
        // the download interactor is itself the scope the state updates are launched in
        with(downloadInteractor) {
            downloadStartedHandler = {
                launch { markDownloading() }
            }
            downloadFinishedHandler = {
                launch { markDownloaded() }
            }
            downloadDeleteHandler = {
                launch { markDownloadable() }
            }
            downloadErrorHandler = { error ->
                handleDownloadError(error)
            }
        }
    }

    /**
     * Starts the collectors before loading so that feed emissions and media navigation are handled
     * for the scope's lifetime; calling start twice would add a second pair of collectors.
     */
    override fun start(programId: String) {
        this.programId = programId
        uiModel = ProgramUiModel.Loading
        launch {
            feedHelper.uiModel.collect { setFeedUiModel(it) }
        }
        launch {
            // Only MediaViewerNavigation events are forwarded here; other navigation kinds from
            // the helper are ignored by this presenter.
            feedHelper.navigation.filterIsInstance<MediaViewerNavigation>().collect(mediaViewerNavigator::navigate)
        }
        loadAndShowProgramAndFeed()
    }

    /**
     * Reloads without forcing a refresh and without starting new collectors, which is why it does
     * not go through start.
     */
    override fun onRetry() {
        uiModel = ProgramUiModel.Loading
        loadAndShowProgramAndFeed()
    }

    override fun onDownload() {
        downloadInteractor.download(programId)
    }

    override fun onDeleteDownload() {
        downloadInteractor.deleteDownload(programId)
    }

    override fun onCancelDownload() {
        downloadInteractor.cancelDownload(programId)
    }

    /**
     * The default failure handler replaces the screen with an error; onRefresh passes its own
     * handler so existing content can survive a failed refresh.
     */
    private fun loadAndShowProgramAndFeed(
        forceRefresh: Boolean = false,
        onFailure: (M360Error) -> Unit = { error ->
            uiModel = ProgramUiModel.Error(errorUiModelMapper.mapError(error))
        }
    ) {
        // The feed helper is restarted on every load, including retries and pull-to-refresh.
        feedHelper.start(FeedSource.Program(programId.toId()))
        launch {
            when (val response = sessionLoader.load(LoadDetailedSessionInteractor.Request(programId, forceRefresh))) {
                is LoadDetailedSessionInteractor.Response.Success -> {
                    uiModel = uiMapper.map(response.detailedSession, feedHelper.uiModel.value)
                    downloadState = response.detailedSession.offlineState
                    loadAndShowProgramUsers(response.detailedSession.session)
                    detailedSession = response.detailedSession
                }
                is LoadDetailedSessionInteractor.Response.Failure -> {
                    onFailure(response.error)
                }
            }
        }
    }

    /**
     * Stores the state right away but patches the header inside a coroutine; if the model is not
     * Content yet, only the field changes. Example: a Content header holding a downloading state
     * becomes a copy holding ERROR_WHILE_DOWNLOADING.
     */
    internal fun updateDownloadState(downloadState: DownloadState) {
        this.downloadState = downloadState
        launch {
            // propagate it to the ui model
            val oldUserModel = when (uiModel) {
                is ProgramUiModel.Content -> uiModel as ProgramUiModel.Content
                else -> return@launch
            }
            val newHeader = oldUserModel.header.copy(downloadState = downloadState)
            uiModel = oldUserModel.copy(header = newHeader)
        }
    }

    /**
     * The two forbidden errors only show a popup, NOT_ENOUGH_SPACE shows a popup and marks the
     * download as failed, and any other error marks it as failed silently; the returned Job is not
     * used by the handler.
     */
    private fun handleDownloadError(error: ProgramDownloadInteractor.Error): Job {
        return when (error) {
            ProgramDownloadInteractor.Error.CANCEL_FORBIDDEN,
            ProgramDownloadInteractor.Error.DELETE_FORBIDDEN -> {
                launch {
                    view.showErrorPopup(uiMapper.getErrorMessage(error))
                }
            }
            ProgramDownloadInteractor.Error.NOT_ENOUGH_SPACE -> {
                launch {
                    view.showErrorPopup(uiMapper.getErrorMessage(error))
                    updateDownloadState(DownloadState.ERROR_WHILE_DOWNLOADING)
                }
            }
            else -> {
                launch {
                    updateDownloadState(DownloadState.ERROR_WHILE_DOWNLOADING)
                }
            }
        }
    }

    /**
     * Any non-Success response is ignored, and the update is skipped if the model stopped being
     * Content while users loaded, so a failed users call never replaces the screen.
     */
    private suspend fun loadAndShowProgramUsers(program: Program) {
        val response = programUsersLoader.load(LoadProgramUsersInteractor.Request(programId, program))
        if (response !is LoadProgramUsersInteractor.Response.Success) {
            return
        }
        val currentUiModel = uiModel as? ProgramUiModel.Content ?: return
        uiModel = uiMapper.update(currentUiModel, response.users)
    }

    override fun onRefresh() {
        // Blocks overlapping refreshes: a request is ignored while Loading or while Content is
        // already refreshing; an Error screen passes this check and falls back to Loading.
        if (uiModel is ProgramUiModel.Loading || (uiModel as? ProgramUiModel.Content)?.isRefreshing == true) return
        uiModel = (uiModel as? ProgramUiModel.Content)?.copy(isRefreshing = true) ?: ProgramUiModel.Loading
        // Forces a refresh only when the network is available; when offline the load runs with
        // forceRefresh false.
        loadAndShowProgramAndFeed(forceRefresh = networkChecker.isNetworkAvailable()) {
            showRefreshError(it)
        }
    }

    /**
     * With content on screen a failed refresh shows a snackbar and stops the spinner while keeping
     * the old data; without content it shows the full error screen.
     */
    private fun showRefreshError(error: M360Error) {
        (uiModel as? ProgramUiModel.Content)?.let {
            view.showErrorSnackBar(uiMapper.getRefreshFailedError())
            uiModel = it.copy(isRefreshing = false)
        } ?: let {
            uiModel = ProgramUiModel.Error(errorUiModelMapper.mapError(error))
        }
    }

    override fun onMediaClick() {
        detailedSession?.media?.let { media ->
            view.showMedia(media)
        }
    }

    /**
     * Matches the first module whose courseId equals the clicked training's id; with no match, or
     * before the session loads, nothing happens.
     */
    override fun onCourseModuleClick(trainingUiModel: TrainingUiModel) {
        detailedSession?.modules?.firstOrNull {
            it.courseId == trainingUiModel.trainingId.id
        }?.let { course ->
            tryToLaunchCourse(course)
        }
    }

    /**
     * Looks the module up by classroom slot id; types other than webinar, classroom and
     * synchronous event are ignored.
     */
    override fun onClassroomModuleClick(classroomUiModel: ClassroomUiModel) {
        detailedSession?.modules?.firstOrNull {
            it.module.classroomSlotId == classroomUiModel.classroomId
        }?.let { classroom ->
            when (classroom.type) {
                ApiModuleType.WEBINAR -> tryToShowWebinar(classroom)
                ApiModuleType.CLASSROOM -> tryToShowClassroom(classroom)
                ApiModuleType.SYNCHRONOUS_EVENT -> tryToShowSyncEvent()
                else -> {
                    // Nothing to do
                }
            }
        }
    }

    /**
     * A pending request is cancelled without asking, while a limited seat or a wait-list place
     * needs confirmation, which comes back through onFreeMySeatConfirmed.
     */
    override fun onBack() {
        when (detailedSession?.registrationState) {
            ProgramRegistrationState.USER_WAITING_REQUEST_VALIDATION -> {
                onRegistrationCancelled()
            }
            ProgramRegistrationState.OPEN_USER_JOINED_WITH_LIMITED_SEATS,
            ProgramRegistrationState.USER_ON_WAIT_LIST -> {
                view.askForFreeMySeatConfirmation()
            }
            else -> {
                // Nothing to do
            }
        }
    }

    /**
     * On success the header actions are rebuilt; a failure is only logged, and only when a printer
     * is set and allows ERROR.
     */
    private fun onRegistrationCancelled() {
        launch {
            val response = cancelProgramRegistration.execute(CancelProgramRegistrationInteractor.Request(programId))
            if (response is CancelProgramRegistrationInteractor.Response.Success) {
                refreshProgramActions()
            } else {
                val printer = Logger.printer
                if (printer != null && printer.isLoggable(Logger.Level.ERROR)) {
                    printer.log(
                        Logger.Level.ERROR,
                        Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this),
                        null,
                        "CancelProgramRegistration failed"
                    )
                }
            }
        }
    }

    override fun onFreeMySeatConfirmed() {
        launch {
            // The !! holds on the normal path because the confirmation is only asked from onBack
            // after it matched a non-null session's registration state; Either.First counts as
            // success.
            val result = programRepository.removeOpenUserOnline(programId, detailedSession!!.userId)
            if (result is Either.First) {
                refreshProgramActions()
            }
            result.logFailure()
        }
    }

    /**
     * Resumes at status.currentModule behind the registration gate; startModule then gates again,
     * so after a join the second check sees the refreshed state.
     */
    override fun onContinue() {
        detailedSession?.let { session ->
            subscribeToProgramIfNecessary {
                startModule(session, session.status.currentModule)
            }
        }
    }

    /**
     * Skips forward past module types it cannot start and stops silently past the end. Example:
     * for [unknown, COURSE] and position 0, it recurses to 1 and launches the course.
     */
    private fun startModule(detailedSession: DetailedSession, position: Int) {
        if (position >= detailedSession.modules.size) return
        val module = detailedSession.modules[position]
        when (module.type) {
            ApiModuleType.WEBINAR -> tryToShowWebinar(module)
            ApiModuleType.CLASSROOM -> tryToShowClassroom(module)
            ApiModuleType.SYNCHRONOUS_EVENT -> tryToShowSyncEvent()
            // Assessment and email modules show waiting errors without consulting registration.
            ApiModuleType.ASSESSMENT -> view.showError(uiMapper.getWaitingAssessmentError())
            ApiModuleType.EMAIL -> view.showError(uiMapper.getWaitingEmailError())
            ApiModuleType.COURSE -> tryToLaunchCourse(module)
            else -> startModule(detailedSession, position + 1)
        }
    }

    private fun tryToShowWebinar(webinar: DetailedModule) {
        // A webinar with a future start is refused before the registration gate; a missing start
        // date counts as already started.
        val startDate = webinar.module.startDate?.asDateTime()
        if (startDate != null && startDate.isAfterNow) {
            view.showError(uiMapper.getModuleNotStartedError(startDate))
        } else {
            subscribeToProgramIfNecessary {
                view.showModule(programId, webinar)
            }
        }
    }

    private fun tryToShowClassroom(classroom: DetailedModule) {
        subscribeToProgramIfNecessary {
            view.showModule(programId, classroom)
        }
    }

    private fun tryToShowSyncEvent() {
        subscribeToProgramIfNecessary {
            view.showErrorSnackBar(uiMapper.getClassroomNotRegisteredError())
        }
    }

    private fun tryToLaunchCourse(course: DetailedModule) {
        subscribeToProgramIfNecessary {
            when (course.status) {
                // A NOT_STARTED course must carry a startDate, since it is dereferenced with !! to
                // build the message.
                ModuleStatus.NOT_STARTED -> view.showError(uiMapper.getModuleNotStartedError(course.module.startDate!!.asDateTime()))
                ModuleStatus.BLOCKED -> view.showError(uiMapper.getUnavailableError())
                ModuleStatus.WAITING_CORRECTION -> view.showError(uiMapper.getModuleBeingCorrectedError())
                ModuleStatus.WAITING_ASSESSMENT -> view.showError(uiMapper.getWaitingAssessmentError())
                ModuleStatus.WAITING_EMAIL -> view.showError(uiMapper.getWaitingEmailError())
                ModuleStatus.WAITING_PREV_MODULE_CORRECTION -> view.showError(uiMapper.getPreviousModuleBeingCorrectedAlert())
                else -> {
                    // Checked in this order, offline examination mode wins over the
                    // offline-capability check. Example: offline, EXAMINATION and canBeOffline
                    // true still gives the examination error.
                    if (!networkChecker.isNetworkAvailable() && course.module.mode == ApiCourseMode.EXAMINATION) {
                        view.showError(uiMapper.getOfflineExaminationForbiddenError())
                    } else if (!networkChecker.isNetworkAvailable() && !course.module.canBeOffline) {
                        view.showError(uiMapper.getNotPlayableOfflineError())
                    } else {
                        view.showModule(programId, course)
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the session or its state is null. Joined states run the callback right
     * away, and USER_CAN_JOIN hands it to the view's join confirmation, which leads to
     * onJoinProgramConfirmed with that callback.
     */
    private fun subscribeToProgramIfNecessary(callback: () -> Unit) {
        detailedSession?.registrationState?.let { state ->
            when (state) {
                ProgramRegistrationState.OPEN_USER_JOINED_WITH_LIMITED_SEATS,
                ProgramRegistrationState.USER_JOINED ->
                    callback()

                ProgramRegistrationState.USER_WAITING_REQUEST_VALIDATION ->
                    view.showError(uiMapper.getRequestAlreadySentError())

                ProgramRegistrationState.USER_ON_WAIT_LIST ->
                    view.showError(uiMapper.getOnWaitListError())

                ProgramRegistrationState.PROGRAM_NEED_REQUEST ->
                    view.askForRegistrationRequest()

                ProgramRegistrationState.USER_CAN_JOIN ->
                    view.askJoinProgramConfirmation(callback)

                else ->
                    view.showError(uiMapper.getProgramNotAvailableError())
            }
        }
    }

    /**
     * The request carries the user's message; success rebuilds the header actions, and failure is
     * only logged.
     */
    override fun onRegistrationRequested(message: String) {
        launch {
            val response = requestProgramRegistration.execute(
                RequestProgramRegistrationInteractor.Request(programId, message)
            )
            if (response is RequestProgramRegistrationInteractor.Response.Success) {
                refreshProgramActions()
            } else {
                val printer = Logger.printer
                if (printer != null && printer.isLoggable(Logger.Level.ERROR)) {
                    printer.log(
                        Logger.Level.ERROR,
                        Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this),
                        null,
                        "RequestProgramRegistration failed"
                    )
                }
            }
        }
    }

    /**
     * Any exception from loadJoinProgram on IO becomes null through Either.catching, and the join
     * flow stops silently. Otherwise the actions are refreshed and the state is recomputed from
     * the returned program before the callback is considered.
     */
    override fun onJoinProgramConfirmed(callback: () -> Unit) {
        launch {
            val program = withContext(Dispatchers.IO) {
                Either.catching { loadJoinProgram() }.firstOrNull
            } ?: return@launch
            refreshProgramActions()
            val result = getRegistrationState.get(GetRegistrationStateInteractor.Request(program))
            if (result is GetRegistrationStateInteractor.Response.Success) {
                onRegistrationRefreshed(result.state, callback)
            }
        }
    }

    /**
     * The stored state is updated before branching, so when the callback re-enters a tryTo method
     * its gate sees the joined state and passes.
     */
    private fun onRegistrationRefreshed(registrationState: ProgramRegistrationState, callback: () -> Unit) {
        detailedSession = detailedSession?.copy(registrationState = registrationState)
        when (registrationState) {
            ProgramRegistrationState.OPEN_USER_JOINED_WITH_LIMITED_SEATS,
            ProgramRegistrationState.USER_JOINED -> {
                callback()
            }
            ProgramRegistrationState.USER_ON_WAIT_LIST -> {
                view.showError(uiMapper.getOnWaitListError())
            }
            else -> {
                // NOP
            }
        }
    }

    /**
     * Each step runs only while the previous one succeeded, so a failed getProgram with
     * Freshness.NOW leaves both session and UI untouched. The steps need a loaded session, a
     * Success registration response and a Content model, because of the !! and the as casts.
     */
    private suspend fun refreshProgramActions() {
        withContext(Dispatchers.IO) { programRepository.getProgram(programId, Freshness.NOW) }
            .map { program ->
                detailedSession!!.copy(session = program)
            }
            .map { session ->
                val response = getRegistrationState.get(GetRegistrationStateInteractor.Request(session.session))
                // The recomputed state replaces the stored one, and mapActions then turns it into
                // the header's action buttons.
                session.copy(registrationState = (response as GetRegistrationStateInteractor.Response.Success).state)
            }
            .onSuccess { detailedSession ->
                this.detailedSession = detailedSession
            }
            .map { detailedSession ->
                val oldUiModel = uiModel as ProgramUiModel.Content
                oldUiModel.copy(header = oldUiModel.header.copy(programAction = uiMapper.mapActions(detailedSession)))
            }
            .onSuccess {
                uiModel = it
            }
    }

    internal fun setFeedUiModel(uiModel: FeedUiModel) {
        val content = this.uiModel as? ProgramUiModel.Content ?: return
        this.uiModel = content.copy(feed = uiModel)
    }

    /**
     * The feed interactions below forward directly to the helper, whose results come back through
     * the uiModel collector opened in start.
     */
    override fun onFeedRefresh() {
        feedHelper.onFeedRefresh()
    }

    override fun onEndOfFeedReached() {
        feedHelper.onEndOfFeedReached()
    }

    override fun onToggleTranslationPost(postId: String) {
        feedHelper.onToggleTranslationPost(postId)
    }

    override fun onToggleTranslationReply(replyId: String) {
        feedHelper.onToggleTranslationReply(replyId)
    }

    override fun onSettingsClick() {
        feedHelper.onSettingsClick()
    }

    /**
     * Any media navigation the helper emits for this id reaches the media viewer through the
     * filtered navigation collector in start.
     */
    override fun onShowMedia(mediaId: Id<IMedia>) {
        feedHelper.onShowMedia(mediaId)
    }

    override fun onLiked(likeId: String, likeCollection: String) {
        feedHelper.onLiked(likeId, likeCollection)
    }

    override fun onUnlike(likeId: String, likeCollection: String) {
        feedHelper.onUnlike(likeId, likeCollection)
    }

    override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int) {
        feedHelper.onFeedItemCommentCountUpdate(feedItemId, commentCount)
    }

    override fun onPostPublished(postId: String) {
        feedHelper.onPostPublished(postId)
    }

    override fun onOpenPostActions(postId: String) {
        feedHelper.onOpenPostActions(postId)
    }

    override fun onPostReport(postId: String) {
        feedHelper.onPostReport(postId)
    }

    override fun onPostBlock(postId: String) {
        feedHelper.onPostBlock(postId)
    }

    /**
     * The confirmed flag is passed through unchanged; the helper decides whether to ask for
     * confirmation or to apply the toggle.
     */
    override fun onPostPinStateToggle(postId: String, confirmed: Boolean) {
        feedHelper.onPostPinStateToggle(postId, confirmed)
    }

    override fun onCancelPinConfirmation() {
        feedHelper.onCancelPinConfirmation()
    }

    override fun onClosePostActions() {
        feedHelper.onClosePostActions()
    }

    override fun onBannerDismiss() {
        feedHelper.onBannerDismiss()
    }

    override fun onPinnedPostsFooterClick() {
        feedHelper.onPinnedPostsFooterClick()
    }
}
