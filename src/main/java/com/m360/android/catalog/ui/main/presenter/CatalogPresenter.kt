/*
 * Drives the catalog screen: each user action either forwards navigation to the view or search
 * navigator, or starts a catalog load on uiScope. Every load goes through
 * handleLoadCatalogResponse, which stores the interactor response and maps it into the single
 * uiModel property, whose observer pushes each new value to the view. The loads started here are
 * not cancelled, so when two overlap, whichever finishes last decides the shown model. Paging at
 * the end of the list reuses the last stored response.
 */
package com.m360.android.catalog.ui.main.presenter

import com.m360.android.catalog.core.interactor.catalog.LoadCatalogInteractor
import com.m360.android.catalog.ui.main.CatalogContract
import com.m360.android.catalog.ui.main.model.CatalogSection
import com.m360.android.catalog.ui.main.model.CatalogUiModel
import com.m360.android.core.utils.toFreshness
import com.m360.android.search.navigation.SearchNavigator
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.joda.time.Duration
import kotlin.properties.Delegates

internal class CatalogPresenter @Inject constructor(
    private val view: CatalogContract.View,
    private val uiScope: CoroutineScope,
    private val catalogLoader: LoadCatalogInteractor,
    private val uiModelMapper: CatalogUiModelMapper,
    private val searchNavigator: SearchNavigator
) : CatalogContract.Presenter {

    /**
     * Every assignment, even of an equal value, calls view.setUiModel; the initial Loading value
     * is never pushed by itself.
     */
    private var uiModel by Delegates.observable<CatalogUiModel>(CatalogUiModel.Loading) { _, _, newValue ->
        view.setUiModel(newValue)
    }

    private var fullCatalogUiModel: CatalogUiModel? = null
    /**
     * Kept so onEndOfCatalogReached can hand the previous result to the loader. It is null until
     * the first load returns, and every response, Failure included, replaces it.
     */
    private var loadCatalogResponse: LoadCatalogInteractor.Response? = null

    override fun start(resetFilters: Boolean, forceRefresh: Boolean) {
        loadCatalog(resetFilters, forceRefresh)
    }

    override fun onFilterClick() {
        view.showFilters()
    }

    override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        // Routes by training type and passes only the id to the view.
        when (trainingUiModel.trainingId.type) {
            TrainingType.COURSE -> view.showCourse(trainingUiModel.trainingId.id)
            TrainingType.PROGRAM -> view.showProgram(trainingUiModel.trainingId.id)
            TrainingType.PATH -> view.showPath(trainingUiModel.trainingId.id)
        }
    }

    override fun onTrainingFavoriteClick(trainingUiModel: TrainingUiModel) {
        throw UnsupportedOperationException("Not implemented yet !")
    }

    override fun onDiscoverMoreClick(section: CatalogSection) {
        view.showCatalogSection(section)
    }

    /**
     * Filter change, filter reset and pull-to-refresh share loadCatalog and differ only in the two
     * flags.
     */
    override fun onFilterChange() {
        loadCatalog(resetFilters = false, forceRefresh = false)
    }

    override fun onResetFilterClick() {
        loadCatalog(resetFilters = true, forceRefresh = false)
    }

    override fun onRefresh() {
        loadCatalog(resetFilters = false, forceRefresh = true)
    }

    private fun loadCatalog(resetFilters: Boolean, forceRefresh: Boolean) {
        uiScope.launch {
            // Runs inside the coroutine before the load call, so the loading flag is already set
            // while the request is pending.
            setLoading()
            val request = LoadCatalogInteractor.Request(
                shouldResetFilters = resetFilters,
                freshness = forceRefresh.toFreshness()
            )
            handleLoadCatalogResponse(catalogLoader.load(request))
        }
    }

    private fun setLoading() {
        // Content-bearing states keep their data and only gain loading = true, so a Content with
        // three sections stays visible with a spinner. Any other state, such as Error or Loading,
        // becomes the full-screen Loading model.
        uiModel = when (val previousUiModel = uiModel) {
            is CatalogUiModel.Content -> previousUiModel.copy(
                loading = true
            )
            is CatalogUiModel.OfflineContent -> previousUiModel.copy(
                loading = true
            )
            is CatalogUiModel.FilteredContent -> previousUiModel.copy(
                loading = true
            )
            is CatalogUiModel.Empty -> previousUiModel.copy(
                loading = true
            )
            else -> CatalogUiModel.Loading
        }
    }

    override fun onSearchSelected(sharedElement: Any?) {
        searchNavigator.navigateToSearch(sharedElement)
    }

    override fun onEndOfCatalogReached() {
        uiScope.launch {
            // No setLoading here, so the screen stays unchanged until the next page arrives.
            // Filters are never reset, and a one-day maximum age replaces the forceRefresh
            // mapping.
            val maxAge = Duration.standardDays(1)
            val request = LoadCatalogInteractor.Request(
                shouldResetFilters = false,
                freshness = maxAge
            )
            handleLoadCatalogResponse(catalogLoader.load(request, loadCatalogResponse))
        }
    }

    private fun handleLoadCatalogResponse(response: LoadCatalogInteractor.Response) {
        loadCatalogResponse = response
        // A Failure swaps whatever is shown, including loaded content, for Error.
        uiModel = when (response) {
            is LoadCatalogInteractor.Response.Filtered -> uiModelMapper.map(response)
            is LoadCatalogInteractor.Response.Online -> uiModelMapper.map(response).also {
                fullCatalogUiModel = it
            }
            is LoadCatalogInteractor.Response.Offline -> uiModelMapper.map(response).also {
                fullCatalogUiModel = it
            }
            is LoadCatalogInteractor.Response.Failure -> CatalogUiModel.Error
        }
    }
}
