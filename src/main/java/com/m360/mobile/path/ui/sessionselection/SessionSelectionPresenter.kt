package com.m360.mobile.path.ui.sessionselection

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.externalplugin.navigation.ExternalPluginNavigation
import com.m360.mobile.id.Id
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathSessionWithClassrooms
import com.m360.mobile.path.core.interactor.GetSessionsInteractor
import com.m360.mobile.path.core.interactor.RequestEnrollInteractor
import com.m360.mobile.path.core.interactor.SelfEnrollToPathInteractor
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SessionSelectionPresenter(
    uiScope: CoroutineScope,
    private val getSessionsInteractor: GetSessionsInteractor,
    private val selfEnrollToPath: SelfEnrollToPathInteractor,
    private val requestEnrollInteractor: RequestEnrollInteractor,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val localeRepository: LocaleRepository,
) : CoroutineScope by uiScope {

    private var isEnrollmentPluginEnabled: Boolean = false
    private lateinit var pathId: Id<IPath>

    private val _uiModel: MutableStateFlow<SessionSelectionUiModel> = MutableStateFlow(SessionSelectionUiModel.Loading)
    val uiModel: KmpStateFlow<SessionSelectionUiModel> = KmpStateFlow(_uiModel)

    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation: KmpFlow<Navigation> = KmpFlow(_navigation)

    private var sessions: List<PathSessionWithClassrooms> = emptyList()

    fun start(pathId: Id<IPath>) {
        this.pathId = pathId
        _uiModel.update { SessionSelectionUiModel.Loading }

        launch {
            _uiModel.update { fetchSessions() }
        }
    }

    fun onRefresh() {
        _uiModel.update { uiModel ->
            when (uiModel) {
                is SessionSelectionUiModel.Content -> uiModel.copy(isRefreshing = true)
                else -> uiModel
            }
        }

        launch {
            _uiModel.update { fetchSessions() }
        }
    }

    private suspend fun fetchSessions(): SessionSelectionUiModel {
        return when (val response = getSessionsInteractor(pathId)) {
            is GetSessionsInteractor.Response.Failure -> SessionSelectionUiModel.Error(errorUiModelMapper.mapError(response.error))
            is GetSessionsInteractor.Response.Success -> {
                sessions = response.sessions
                isEnrollmentPluginEnabled = response.isEnrollmentPluginEnabled
                toUiModel(response.sessions, localeRepository.currentContentLanguage, response.isEnrollmentPluginEnabled)
            }
        }
    }

    fun onAction(pathSessionId: Id<PathSession>) = launch {
        val session = sessions.firstOrNull { it.session.id == pathSessionId } ?: return@launch
        // Sessions with a registration request need an enrollment request instead of a direct self-enrollment
        when (session.session.registrationRequest) {
            PathSession.RegistrationRequest.AdminsCoachesInstructorsManagers,
            PathSession.RegistrationRequest.AdminsAndManagers,
            PathSession.RegistrationRequest.Instructors,
            PathSession.RegistrationRequest.Managers,
            -> {
                if (isEnrollmentPluginEnabled) {
                    onRequestPluginEnrollment(pathSessionId)
                } else {
                    onRequestEnroll(pathSessionId)
                }
            }

            else -> {
                onRegister(pathSessionId)
            }
        }
    }

    private fun onRegister(pathSessionId: Id<PathSession>) = launch {
        when (val response = selfEnrollToPath.enroll(SelfEnrollToPathInteractor.Request(pathId, pathSessionId))) {
            is SelfEnrollToPathInteractor.Response.Success -> {
                navigateToSlotSelection(pathSessionId)
            }

            is SelfEnrollToPathInteractor.Response.Failure -> {
                _uiModel.update { SessionSelectionUiModel.Error(errorUiModelMapper.mapError(response.error)) }
            }
        }
    }

    private fun onRequestEnroll(pathSessionId: Id<PathSession>) = launch {
        when (val response = requestEnrollInteractor(pathSessionId)) {
            is RequestEnrollInteractor.Response.Success -> {
                navigateBackToPathDetail()
            }

            is RequestEnrollInteractor.Response.Failure -> {
                _uiModel.update {
                    SessionSelectionUiModel.Error(errorUiModelMapper.mapError(response.error))
                }
            }
        }
    }

    private fun onRequestPluginEnrollment(pathSessionId: Id<PathSession>) = launch {
        _navigation.emit(
            ExternalPluginNavigation.Enrollment(
                pathId = pathId.raw,
                sessionId = pathSessionId.raw,
            ),
        )
    }

    private suspend fun navigateToSlotSelection(pathSessionId: Id<PathSession>) {
        _navigation.emit(
            PathNavigation.SlotSelection(
                pathId = pathId.raw,
                sessionId = pathSessionId.raw,
                selectedSlotId = null,
            ),
        )
    }

    private suspend fun navigateBackToPathDetail() {
        _navigation.emit(
            PathNavigation.BackToPath(pathId.raw),
        )
    }
}
