/*
 * Fetches external links through the interactor and publishes the result as list UI state, and
 * publishes link taps as navigation events. start and retry both reset the state to Loading. Each
 * then launches a load in the delegated UI scope that replaces that state with content, empty or
 * error.
 */
package com.m360.mobile.externallink.ui

import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.externallink.core.ExternalLink
import com.m360.mobile.externallink.core.GetUserExternalLinksInteractor
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UserExternalLinksPresenter(
    uiScope: CoroutineScope,
    private val getExternalLinksInteractor: GetUserExternalLinksInteractor,
    private val uiModelMapper: ExternalLinkListUiModelMapper,
    private val errorUiModelMapper: ErrorUiModelMapper,
) : CoroutineScope by uiScope {

    /**
     * Overwritten with each successful response; a failed load leaves the previous list in place.
     */
    private var externalLinks: List<ExternalLink> = emptyList()
    private val _uiModel: MutableStateFlow<ExternalLinkListUiModel> = MutableStateFlow(
        value = ExternalLinkListUiModel.Loading,
    )
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * Has no replay or buffer, so emit waits for active collectors to take the event, and an event
     * sent with no collector is dropped.
     */
    private val _navigation = MutableSharedFlow<ExternalNavigation>()
    val navigation = KmpFlow(_navigation)

    fun start() {
        _uiModel.value = ExternalLinkListUiModel.Loading
        launch {
            // The previous state is ignored; the new value comes only from the load result.
            _uiModel.update {
                loadExternalLinks()
            }
        }
    }

    fun retry() {
        _uiModel.value = ExternalLinkListUiModel.Loading
        launch {
            _uiModel.update {
                loadExternalLinks()
            }
        }
    }

    private suspend fun loadExternalLinks(): ExternalLinkListUiModel =
        when (val response = getExternalLinksInteractor.execute()) {
            is GetUserExternalLinksInteractor.Response.Success -> {
                externalLinks = response.externalLinks
                uiModelMapper.map(response.externalLinks)
            }

            is GetUserExternalLinksInteractor.Response.Failure -> ExternalLinkListUiModel.Error(errorUiModelMapper.mapError(response.error))
        }

    /**
     * Returns the launched Job so callers can wait for or cancel the emission.
     */
    fun onExternalLinkTap(url: String): Job =
        launch {
            _navigation.emit(ExternalNavigation.Url(url))
        }
}
