/*
 * Runs the managee dashboard screen. start stores the user id and name, builds a header from the
 * name and portrait, shows loading rows, then fetches the dashboard in the UI scope. A successful
 * response fills in the header's title and subtitle and shows training items or an empty state. A
 * failure shows a mapped error under the current header. onRetry and onItem read lateinit fields,
 * so start must run before either of them.
 */
package com.m360.mobile.managerdashboard.ui.manageedashboard

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.managerdashboard.core.interactor.GetManageeDashboardInteractor
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import com.m360.mobile.managerdashboard.ui.mapper.DashboardImageMapper
import com.m360.mobile.managerdashboard.ui.mapper.toManageeItem
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ManageeDashboardPresenter(
    uiScope: CoroutineScope,
    private val getManageeDashboardInteractor: GetManageeDashboardInteractor,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val userImageFactory: UserImageFactory,
    private val imageMapper: DashboardImageMapper,
) : CoroutineScope by uiScope {

    /**
     * Placeholder state until start runs: a blank header, a portrait for an empty id and loading
     * rows.
     */
    private val initial = mapLoading(
        ManageeDashboardUiModel.Managee("", "", userImageFactory.getPortrait(Id("")))
    )

    private val _uiModel = MutableStateFlow<ManageeDashboardUiModel>(initial)
    val uiModel: KmpStateFlow<ManageeDashboardUiModel> = KmpStateFlow(_uiModel)

    /**
     * With no replay or buffer, emit waits for the collectors present and the event is lost when
     * none is collecting.
     */
    private val _navigation = MutableSharedFlow<ManagerDashboardNavigation>()
    val navigation: KmpFlow<ManagerDashboardNavigation> = KmpFlow(_navigation)

    private var content: GetManageeDashboardInteractor.Response.Content? = null
    private lateinit var userId: String
    private lateinit var userName: String
    private lateinit var manageeHeader: ManageeDashboardUiModel.Managee

    fun start(userId: String, userName: String) {
        this.userId = userId
        this.userName = userName
        manageeHeader = ManageeDashboardUiModel.Managee(
            title = userName,
            subtitle = "",
            image = userImageFactory.getPortrait(Id(userId)),
        )
        _uiModel.update { mapLoading(manageeHeader) }
        loadContent()
    }

    /**
     * Each call launches a new coroutine in the UI scope and returns its Job.
     */
    private fun loadContent() = launch {
        when (val response = getManageeDashboardInteractor.execute(userId)) {
            is GetManageeDashboardInteractor.Response.Content -> setContent(response)
            is GetManageeDashboardInteractor.Response.Failure -> {
                // The error keeps the latest header, so a failed retry after a load still shows
                // the fetched name and job.
                _uiModel.update { mapError(errorUiModelMapper.mapError(response.error), manageeHeader) }
            }
        }
    }

    fun onRetry() = loadContent()

    fun onItem(id: String) {
        launch {
            _navigation.emit(
                ManagerDashboardNavigation.ManageePathDashboard(
                    userId = userId,
                    pathId = id,
                    userName = userName,
                )
            )
        }
    }

    private fun setContent(value: GetManageeDashboardInteractor.Response.Content) {
        content = value
        updateState()
    }

    private fun updateState() {
        val managee = content?.managee
        // Null when there is no content yet, and each training's image is mapped from its id and
        // image.
        val trainings = content?.trainings?.map { training ->
            training.toManageeItem(
                image = imageMapper.mapTrainingImage(training.id, training.image),
            )
        }
        if (managee != null) {
            // The subtitle falls back to an empty string when the response carries no job.
            manageeHeader = manageeHeader.copy(title = managee.name, subtitle = content?.job ?: "")
        }
        // A null list and an empty list both lead to Empty, for example for a managee with zero
        // trainings.
        val content = if (!trainings.isNullOrEmpty()) {
            ManageeDashboardUiModel.Items(trainings)
        } else {
            ManageeDashboardUiModel.Empty
        }
        // The previous value is ignored, and header and content are replaced together.
        _uiModel.update { ManageeDashboardUiModel(managee = manageeHeader, content = content) }
    }
}
