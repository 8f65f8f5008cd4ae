/*
 * Drives the program details screen: it loads a detailed program through the loader interactor,
 * keeps it in detailedProgram, and pushes every new ProgramDetailsUiModel to the view through an
 * observable property. Module clicks pass a module-status check and then a registration gate
 * before the view opens a player, a webinar or a classroom. Download and registration actions
 * patch only one part of the current Content, the download state or the actions, instead of
 * reloading everything. start must run before any other call, because programId is set only there.
 */
package com.m360.android.navigation.program.details.presenter

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.amplitude.AmplitudeManagerImpl as AmplitudeManager
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.boundary.hasSharedModeFlag
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.mobile.program.core.entity.ApiModuleType
import com.m360.android.core.program.core.entity.DetailedModule
import com.m360.android.core.program.core.entity.DetailedProgram
import com.m360.android.core.program.core.entity.ModuleStatus
import com.m360.android.core.program.core.entity.ProgramRegistrationState
import com.m360.android.core.program.core.entity.ProgramRegistrationState.OPEN_USER_JOINED_WITH_LIMITED_SEATS
import com.m360.android.core.program.core.entity.ProgramRegistrationState.PROGRAM_NEED_REQUEST
import com.m360.android.core.program.core.entity.ProgramRegistrationState.USER_CAN_JOIN
import com.m360.android.core.program.core.entity.ProgramRegistrationState.USER_JOINED
import com.m360.android.core.program.core.entity.ProgramRegistrationState.USER_ON_WAIT_LIST
import com.m360.android.core.program.core.entity.ProgramRegistrationState.USER_WAITING_REQUEST_VALIDATION
import com.m360.android.core.program.core.interactor.GetRegistrationStateInteractor
import com.m360.android.core.program.core.interactor.LoadDetailedProgramInteractor
import com.m360.android.core.programregistration.core.interactor.CancelProgramRegistrationInteractor
import com.m360.android.core.programregistration.core.interactor.RequestProgramRegistrationInteractor
import com.m360.android.core.utils.asDateTime
import com.m360.android.core.utils.exception.OperationFailedException
import com.m360.android.core.utils.network.NetworkUtils
import com.m360.android.design.training.NonCourseModuleUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.android.navigation.program.details.ProgramDetailsContract
import com.m360.android.navigation.program.details.model.ProgramDetailsUiModel
import com.m360.android.navigation.program.details.model.ProgramDetailsUiModel.Content
import com.m360.android.navigation.program.details.model.ProgramDetailsUiModel.Failure
import com.m360.android.navigation.program.details.model.ProgramDetailsUiModel.Loading
import com.m360.android.offline.download.DownloadCenter
import com.m360.android.offline.download.utils.DownloadCallback
import com.m360.android.offline.download.utils.NotEnoughSpaceException
import com.m360.android.util.logger.Logger

import java.io.IOException

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ProgramDetailsPresenter @Inject constructor(
	private val view: ProgramDetailsContract.View,
	private val uiScope: CoroutineScope,
	private val uiModelMapper: ProgramDetailsUiModelMapper,
	private val programLoader: LoadDetailedProgramInteractor,
	private val getRegistrationState: GetRegistrationStateInteractor,
	private val requestProgramRegistration: RequestProgramRegistrationInteractor,
	private val cancelProgramRegistration: CancelProgramRegistrationInteractor,
	private val downloadCenter: DownloadCenter,
	private val amplitudeManager: AmplitudeManager,
	private val accountRepository: AccountRepository,
	private val programRepository: ProgramRepository,
) : ProgramDetailsContract.Presenter {

	/**
	 * Null until the first successful load; the click, continue and back handlers do nothing while
	 * it is null.
	 */
	private var detailedProgram: DetailedProgram? = null
	/**
	 * The observer runs on every assignment, even when the new value equals the old one, so each
	 * assignment here is a view update; the initial Loading is not pushed until something is
	 * assigned.
	 */
	private var uiModel: ProgramDetailsUiModel by Delegates.observable(Loading) { _, _, newValue ->
		view.setUiModel(newValue)
	}
	/**
	 * Assigned only in start; reading it before start throws UninitializedPropertyAccessException.
	 */
	private lateinit var programId: String

	/**
	 * Turns download events into DownloadState values for the UI; the presenter also calls error
	 * and cancel itself when no download event will arrive. The id argument is ignored.
	 */
	private val downloadCallback = object : DownloadCallback {
		override fun started(id: String) {
			updateDownloadState(DownloadState.DOWNLOADING)
		}

		override fun error(e: Exception?, id: String) {
			updateDownloadState(DownloadState.ERROR_WHILE_DOWNLOADING)
		}

		override fun finished(id: String) {
			updateDownloadState(DownloadState.DOWNLOADED)
		}

		override fun cancel(id: String) {
			updateDownloadState(DownloadState.DOWNLOADABLE)
		}
	}

	/**
	 * Shows Loading and loads without forcing a refresh, so the loader may serve data it already
	 * has.
	 */
	override fun start(programId: String) {
		this.programId = programId
		uiModel = Loading
		loadAndShowContent(false)
	}

	/**
	 * Ignored during the first load or a running refresh. From Failure the cast to Content fails,
	 * so the screen falls back to Loading; from Content it keeps the content and only shows the
	 * refresh indicator.
	 */
	override fun onRefresh() {
		if (uiModel is Loading) {
			return
		}
		if ((uiModel as? Content)?.isRefreshing == true) {
			return
		}
		uiModel = (uiModel as? Content)?.copy(
			isRefreshing = true
		) ?: Loading

		loadAndShowContent(true)
	}

	/**
	 * Unlike start, forces a refresh, since the previous attempt failed.
	 */
	override fun onRetry() {
		uiModel = Loading
		loadAndShowContent(true)
	}

	/**
	 * On success both the stored program and the whole UI model are replaced; any other response
	 * becomes Failure, which also drops existing Content and its refresh indicator.
	 */
	private fun loadAndShowContent(forceRefresh: Boolean) = uiScope.launch {
		val response = programLoader.load(LoadDetailedProgramInteractor.Request(programId, forceRefresh))
		if (response is LoadDetailedProgramInteractor.Response.Success) {
			detailedProgram = response.detailedProgram
			uiModel = uiModelMapper.map(response.detailedProgram)
		} else {
			uiModel = Failure
		}
	}

	override fun onMediaClick() {
		detailedProgram?.media?.let {
			view.showMedia(it)
		}
	}

	override fun onDownloadProgram() {
		// Subscribes before downloading so the callback receives the started event. On either
		// failure the partial download is deleted and an error is reported by hand, so the UI
		// leaves the downloading state; the storage message is shown on Main because this block
		// runs on IO. Analytics fire only after a download that did not throw.
		uiScope.launch(Dispatchers.IO) {
			downloadCenter.subscribe(programId, downloadCallback)
			try {
				downloadCenter.downloadProgram(programId, null, false)
				amplitudeManager.onOfflineProgramDownload(false)
			} catch (e: IOException) {
				Logger.e(this, e)
				downloadCenter.deleteProgram(programId)
				downloadCallback.error(null, programId)
			} catch (e: NotEnoughSpaceException) {
				Logger.e(this, e)
				withContext(Dispatchers.Main) {
					view.showError(uiModelMapper.getInsufficientStorageError())
				}
				downloadCenter.deleteProgram(programId)
				downloadCallback.error(null, programId)
			}
		}
	}

	override fun onCancelProgramDownload() {
		// In shared mode a program carrying the shared-mode flag cannot have its download
		// cancelled; the view gets an error and nothing is cancelled.
		if (accountRepository.isSharedModeActivated && programRepository.hasSharedModeFlag(programId)){
			view.showError(uiModelMapper.forbiddenCancelProgramDownloadError)
			return
		}
		try {
			downloadCenter.cancelProgramDownload(programId)
		} catch (e: IOException) {
			Logger.e(this, e)
		}
	}

	override fun onDeleteDownloadedProgram() {
		// The same shared-mode rule blocks deletion.
		if (accountRepository.isSharedModeActivated && programRepository.hasSharedModeFlag(programId)){
			view.showError(uiModelMapper.forbiddenDeleteProgramDownloadError)
			return
		}
		try {
			downloadCenter.deleteProgram(programId)
			// Deletion sends no download event, so the cancel callback is reused to set the state
			// back to DOWNLOADABLE.
			downloadCallback.cancel(programId)
		} catch (e: IOException) {
			Logger.e(this, e)
		}
	}

	/**
	 * Finds the first module whose courseId equals the training id; with no match the click is
	 * ignored.
	 */
	override fun onCourseModuleClick(trainingUiModel: TrainingUiModel) {
		detailedProgram?.let { detailedProgram ->
			detailedProgram.modules.firstOrNull { it.courseId == trainingUiModel.trainingId.id }?.let {
				onCourseClick(it)
			}
		}
	}

	/**
	 * The UI model carries an index into modules; an out-of-range index or a type other than
	 * webinar or classroom does nothing.
	 */
	override fun onNonCourseModuleClick(nonCourseModuleUiModel: NonCourseModuleUiModel) {
		detailedProgram?.let { detailedProgram ->
			detailedProgram.modules.getOrNull(nonCourseModuleUiModel.modulePosition)?.let {
				when (it.type) {
					ApiModuleType.WEBINAR -> onWebinarClick(it)
					ApiModuleType.CLASSROOM -> onClassroomClick(it)
					else -> Unit
				}
			}
		}
	}

	/**
	 * Does not navigate. A pending registration request is cancelled without asking; a
	 * limited-seat or wait-list user is asked whether to free the seat; other states do nothing.
	 */
	override fun onBack() {
		detailedProgram?.registrationState?.let {
			when (it) {
				USER_WAITING_REQUEST_VALIDATION -> {
					onRegistrationCancelled()
				}
				OPEN_USER_JOINED_WITH_LIMITED_SEATS, USER_ON_WAIT_LIST -> {
					view.askForFreeMySeatConfirmation()
				}
				else -> Unit
			}

		}
	}

	/**
	 * On success only the action buttons are refreshed; a failure is only logged.
	 */
	private fun onRegistrationCancelled() {
		uiScope.launch {
			val response = cancelProgramRegistration.execute(CancelProgramRegistrationInteractor.Request(programId))
			if (response is CancelProgramRegistrationInteractor.Response.Success) {
				refreshProgramActions()
			} else {
				Logger.e(this, "CancelProgramRegistration failed")
			}
		}
	}

	/**
	 * Runs after the user confirms in the dialog opened by onBack; a failed removal is logged and
	 * the actions stay as they were.
	 */
	override fun onFreeMySeatConfirmed() {
		uiScope.launch {
			try {
				programRepository.removeOpenUserOnline(programId, detailedProgram!!.userId)
				refreshProgramActions()
			} catch (e: OperationFailedException) {
				Logger.e(this, e)
			}
		}
	}

	/**
	 * Resumes at the module index stored in the program status.
	 */
	override fun onContinue() {
		detailedProgram?.let {
			startModule(it, it.status.currentModule)
		}
	}

	/**
	 * Walks forward from position to the first module it can act on. Assessment and email modules
	 * stop the walk with an error; other unlisted types are skipped by recursing with position +
	 * 1. Example: types [OTHER, COURSE] from 0 skip index 0 and open the course at 1; a position
	 * at or past the module count does nothing.
	 */
	private fun startModule(
		detailedProgram: DetailedProgram,
		position: Int,
	) {
		if (detailedProgram.modules.size <= position) {
			return
		}
		val detailedModule = detailedProgram.modules[position]
		when (detailedModule.type) {
			ApiModuleType.ASSESSMENT -> {
				view.showError(uiModelMapper.waitingAssessmentError)
				return //TODO : ATTENTION ON MASQUE TOUTES LES AUTRES ACTIONS SI ON TROUVE UN ASSESSMENT
			}
			ApiModuleType.EMAIL -> {
				view.showError(uiModelMapper.waitingEmailError)
				return //TODO : ATTENTION ON MASQUE TOUTES LES AUTRES ACTIONS SI ON TROUVE UN EMAIL
			}
			ApiModuleType.WEBINAR -> {
				onWebinarClick(detailedModule)
				return
			}
			ApiModuleType.CLASSROOM -> {
				onClassroomClick(detailedModule)
				return
			}
			ApiModuleType.COURSE -> {
				onCourseClick(detailedModule)
				return
			}
			else -> Unit // Nothing to do
		}
		startModule(detailedProgram, position + 1)
	}

	private fun onWebinarClick(webinar: DetailedModule) {
		// A start date in the future blocks the webinar with a not-started error; a missing date
		// lets it open.
		val moduleStartDate = webinar.module.startDate?.asDateTime()
		if (moduleStartDate != null && moduleStartDate.isAfterNow) {
			view.showError(uiModelMapper.getModuleNotStartedError(moduleStartDate))
		} else {
			// Starting from the first module counts as starting the program for analytics.
			if (webinar.position == 0) {
				amplitudeManager.onStartProgram(programId)
			}
			subscribeToProgramIfNecessary {
				view.showWebinar(webinar.module.url!!)
			}
		}
	}

	/**
	 * Classrooms have no date or status check; they go straight to the registration gate.
	 */
	private fun onClassroomClick(classroom: DetailedModule) {
		if (classroom.position == 0) {
			amplitudeManager.onStartProgram(programId)
		}
		subscribeToProgramIfNecessary {
			view.showClassroom(classroom.module.geocode, classroom.module.address)
		}
	}

	/**
	 * Only statuses not listed here reach launchCourse; each listed status shows its own error.
	 */
	private fun onCourseClick(course: DetailedModule) {
		when (course.status) {
			ModuleStatus.NOT_STARTED -> {
				val startDate = course.module.startDate!!.asDateTime()
				view.showError(uiModelMapper.getModuleNotStartedError(startDate))
			}
			ModuleStatus.BLOCKED -> {
				view.showError(uiModelMapper.getUnavailableError())
			}
			ModuleStatus.WAITING_CORRECTION -> {
				view.showError(uiModelMapper.moduleBeingCorrectedError)
			}
			ModuleStatus.WAITING_ASSESSMENT -> {
				view.showError(uiModelMapper.waitingAssessmentError)
			}
			ModuleStatus.WAITING_EMAIL -> {
				view.showError(uiModelMapper.waitingEmailError)
			}
			ModuleStatus.WAITING_PREV_MODULE_CORRECTION -> {
				view.showError(uiModelMapper.previousModuleBeingCorrectedAlert)
			}
			else -> {
				launchCourse(course)
			}
		}
	}

	private fun launchCourse(course: DetailedModule) {
		// The start-program event needs both the first module and PLAYABLE status, unlike webinars
		// and classrooms, which need only the first position.
		if (course.position == 0 && course.status == ModuleStatus.PLAYABLE) {
			amplitudeManager.onStartProgram(programId)
		}
		subscribeToProgramIfNecessary {
			// Checked inside the callback, so network state is read when the callback runs, which
			// may be after a join confirmation. Examination courses always need the network; other
			// courses need it unless they can be played offline.
			if (!NetworkUtils.isNetworkAvailable && course.module.mode == ApiCourseMode.EXAMINATION) {
				view.showError(uiModelMapper.offlineExaminationForbiddenError)
			} else if (!NetworkUtils.isNetworkAvailable && !course.module.canBeOffline) {
				view.showError(uiModelMapper.notPlayableOfflineError)
			} else {
				view.showCoursePlayer(programId, course)
			}
		}
	}

	/**
	 * Registration gate: without a loaded program or state nothing happens. Joined states run the
	 * callback at once; USER_CAN_JOIN hands it to the view, which passes it back through
	 * onJoinProgramConfirmed; the other states show an error or a request dialog and drop the
	 * action.
	 */
	private fun subscribeToProgramIfNecessary(callback: () -> Unit) {
		detailedProgram?.registrationState ?: return
		when (detailedProgram!!.registrationState) {
			USER_JOINED, OPEN_USER_JOINED_WITH_LIMITED_SEATS -> {
				callback()
			}
			USER_ON_WAIT_LIST -> {
				view.showError(uiModelMapper.onWaitListError)
			}
			USER_WAITING_REQUEST_VALIDATION -> {
				view.showError(uiModelMapper.requestAlreadySentError)
			}
			PROGRAM_NEED_REQUEST -> {
				view.askForRegistrationRequest()
			}
			USER_CAN_JOIN -> {
				view.askJoinProgramConfirmation(callback)
			}
			else -> {
				view.showError(uiModelMapper.programNotAvailableError)
			}
		}
	}

	/**
	 * The message comes from the registration request dialog; after success only the actions are
	 * refreshed.
	 */
	override fun onRegistrationRequested(message: String) {
		uiScope.launch {
			val request = RequestProgramRegistrationInteractor.Request(programId, message)
			val response = requestProgramRegistration.execute(request)
			if (response is RequestProgramRegistrationInteractor.Response.Success) {
				refreshProgramActions()
			} else {
				Logger.e(this, "RequestProgramRegistration failed")
			}
		}
	}

	/**
	 * Joins on IO; a null program stops here, so the pending action is dropped. Otherwise it
	 * refreshes the actions, then computes the registration state from the returned program to
	 * decide whether the pending action may run.
	 */
	override fun onJoinProgramConfirmed(callback: () -> Unit) {
		uiScope.launch {
			val program = withContext(Dispatchers.IO) {
				programRepository.addOpenUser(programId, true, detailedProgram!!.userId)
			}
			if (program == null) {
				return@launch
			}
			refreshProgramActions()
			val response: GetRegistrationStateInteractor.Response =
				getRegistrationState.get(GetRegistrationStateInteractor.Request(program))
			if (response is GetRegistrationStateInteractor.Response.Success) {
				onRegistrationRefreshed(response.state, callback)
			}
		}

	}

	/**
	 * Stores the new state so later gate checks use it; the callback runs only for joined states,
	 * and a wait-list result shows an error instead.
	 */
	private fun onRegistrationRefreshed(registrationState: ProgramRegistrationState, callback: () -> Unit) {
		detailedProgram = detailedProgram?.copy(registrationState = registrationState)
		when (registrationState) {
			USER_JOINED, OPEN_USER_JOINED_WITH_LIMITED_SEATS -> {
				callback()
			}
			USER_ON_WAIT_LIST -> {
				view.showError(uiModelMapper.onWaitListError)
			}
			else -> { //NOP
			}
		}
	}

	/**
	 * Reloads the program on IO and swaps only its program field into detailedProgram, so modules
	 * and other loaded data stay as they were. Actions are remapped only while the screen shows
	 * Content; a null program changes nothing.
	 */
	private suspend fun refreshProgramActions() {
		val program = withContext(Dispatchers.IO) {
			programRepository.getProgram(programId)
		}.firstOrNull
		if (program != null) {
			detailedProgram = detailedProgram?.copy(program = program)
			detailedProgram?.let {
				(uiModel as? Content)?.let { content ->
					uiModel = content.copy(actions = uiModelMapper.mapActions(it))
				}
			}
		}
	}

	/**
	 * Launched on uiScope so events from the download center's threads update uiModel there;
	 * events that arrive during Loading or Failure are dropped.
	 */
	private fun updateDownloadState(downloadState: DownloadState) = uiScope.launch {
		(uiModel as? Content)?.let { content ->
			uiModel = content.copy(
				downloadState = downloadState
			)
		}
	}
}
