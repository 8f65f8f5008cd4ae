/*
 * Drives the managee path dashboard by holding the screen model in a state flow, filled from
 * GetManageePathDashboardInteractor. start must run first: it stores the ids and name that every
 * load reads, shows loading placeholders, then loads. A Content response becomes path items, or
 * Empty when there are none, and a Failure becomes an error model. Loads run as coroutines in the
 * delegated uiScope.
 */
package com.m360.mobile.managerdashboard.ui.manageepathdashboard

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.managerdashboard.core.interactor.GetManageePathDashboardInteractor
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.managerdashboard.ui.manageepathdashboard.ManageePathDashboardUiModel.Empty
import com.m360.mobile.managerdashboard.ui.manageepathdashboard.ManageePathDashboardUiModel.Items
import com.m360.mobile.managerdashboard.ui.mapper.DashboardImageMapper
import com.m360.mobile.managerdashboard.ui.mapper.mapLoadingItems
import com.m360.mobile.managerdashboard.ui.mapper.toManageePathItem
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class ManageePathDashboardPresenter(
    uiScope: CoroutineScope,
    private val getManageeDashboardInteractor: GetManageePathDashboardInteractor,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val imageMapper: DashboardImageMapper,
) : CoroutineScope by uiScope {
    /**
     * These are set only by start, so calling onRetry before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userId: String
    private lateinit var pathId: String
    private lateinit var userName: String
    /**
     * Before start the model shows loading placeholders with an empty title, because mapTitle
     * leaves an empty string unchanged.
     */
    private val _uiModel = MutableStateFlow(mapLoading("".mapTitle()))
    val uiModel: KmpStateFlow<ManageePathDashboardUiModel> = KmpStateFlow(_uiModel)

    fun start(
        userId: String,
        pathId: String,
        userName: String,
    ) {
        this.userId = userId
        this.pathId = pathId
        this.userName = userName
        _uiModel.update { mapLoading(userName.mapTitle()) }
        loadContent()
    }

    /**
     * Reloads with the ids from the last start without switching back to loading, so an error
     * stays shown until the new response replaces it.
     */
    fun onRetry() = loadContent()

    private fun loadContent() =
        launch {
            when (val response = getManageeDashboardInteractor.execute(userId, pathId)) {
                is GetManageePathDashboardInteractor.Response.Content -> {
                    updateState(response)
                }

                is GetManageePathDashboardInteractor.Response.Failure -> {
                    // On failure the title is built from the userName given to start; on success
                    // it comes from content.name instead.
                    _uiModel.update {
                        mapError(
                            error = errorUiModelMapper.mapError(response.error),
                            title = userName.mapTitle(),
                        )
                    }
                }
            }
        }

    /**
     * Resolves each training's image from its id and image before mapping it to an item.
     */
    private fun updateState(content: GetManageePathDashboardInteractor.Response.Content) {
        val items =
            content.trainings
                .map {
                    it.toManageePathItem(
                        imageMapper.mapTrainingImage(
                            id = it.id,
                            image = it.image,
                        ),
                    )
                }

        _uiModel.update {
            // Zero trainings give Empty rather than an empty Items; three trainings give Items of
            // three.
            ManageePathDashboardUiModel(
                content.name.mapTitle(),
                (if (items.isEmpty()) Empty else Items(items)),
            )
        }
    }
}

private fun mapError(error: ErrorUiModel, title: String) =
    ManageePathDashboardUiModel(title, ManageePathDashboardUiModel.Error(error))

/**
 * Placeholders use the squircle image shape.
 */
private fun mapLoading(title: String) =
    ManageePathDashboardUiModel(
        title,
        ManageePathDashboardUiModel.Items(mapLoadingItems(DashboardListItemUiModel.Content.Image.Shape.Squircle)),
    )

// An empty name stays empty; otherwise it is wrapped in the localized title format.
private fun String.mapTitle(): String =
    if (isNotEmpty()) Strings.format("managee_progress_title_format", this) else this
