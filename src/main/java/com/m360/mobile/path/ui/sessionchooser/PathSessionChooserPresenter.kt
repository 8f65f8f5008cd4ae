/*
 * Drives a session-picker screen. start loads the path's catalog sessions and publishes Loading,
 * then either Content or Error, through a state flow. Choosing a session self-enrolls the user
 * into it, and on success emits a one-off dismiss event. All work runs in coroutines on the
 * injected UI scope, and start must be called before onSelectSession because it sets the path id
 * that enrollment reads.
 */
package com.m360.mobile.path.ui.sessionchooser

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.toId
import com.m360.mobile.path.core.interactor.LoadPathCatalogSessionsInteractor
import com.m360.mobile.path.core.interactor.SelfEnrollToPathInteractor
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class PathSessionChooserPresenter(
    uiScope: CoroutineScope,
    private val loadPathCatalogSessions: LoadPathCatalogSessionsInteractor,
    private val selfEnrollToPath: SelfEnrollToPathInteractor,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val localeRepository: LocaleRepository,
) : CoroutineScope by uiScope {

    /**
     * Assigned by start; reading it before then throws, since it is lateinit.
     */
    private lateinit var pathId: String

    private val _uiModel = MutableStateFlow<PathSessionChooserUiModel>(PathSessionChooserUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * No replay or buffer, so emit waits for current collectors, and an event emitted while
     * nothing collects is lost.
     */
    private val _dismissNavigation = MutableSharedFlow<SessionChooserDismiss>()
    val dismissNavigation = KmpFlow(_dismissNavigation)

    fun start(pathId: String) {
        this.pathId = pathId
        // Reset so that calling start again hides the previous content or error while the reload
        // runs.
        _uiModel.value = PathSessionChooserUiModel.Loading
        launch {
            val response = loadPathCatalogSessions.load(
                LoadPathCatalogSessionsInteractor.Request(pathId.toId()),
            )
            _uiModel.value = when (response) {
                is LoadPathCatalogSessionsInteractor.Response.Success ->
                    PathSessionChooserUiModel.Content(response.toItems(localeRepository.deviceLanguage))

                is LoadPathCatalogSessionsInteractor.Response.Failure ->
                    PathSessionChooserUiModel.Error(errorUiModelMapper.mapError(response.error))
            }
        }
    }

    fun onSelectSession(sessionId: String) {
        launch {
            when (val response = selfEnrollToPath.enroll(SelfEnrollToPathInteractor.Request(pathId.toId(), sessionId.toId()))) {
                is SelfEnrollToPathInteractor.Response.Success -> {
                    dismiss()
                }

                is SelfEnrollToPathInteractor.Response.Failure -> {
                    // A failed enrollment replaces the whole list with the error, so the user can
                    // no longer pick another session.
                    _uiModel.value = PathSessionChooserUiModel.Error(errorUiModelMapper.mapError(response.error))
                }
            }
        }
    }

    /**
     * Returns the launched job so the caller can wait on or cancel the emission.
     */
    fun onCancel(): Job = dismiss()

    /**
     * Emits inside a new coroutine, so callers do not have to suspend.
     */
    private fun dismiss() = launch {
        _dismissNavigation.emit(SessionChooserDismiss)
    }
}
