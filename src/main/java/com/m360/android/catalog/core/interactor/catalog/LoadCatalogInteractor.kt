/*
 * Loads the training catalog as one of four responses: an online catalog with downloaded
 * trainings, downloaded trainings only, a filtered training list, or failure. load runs on the IO
 * dispatcher and can clear the stored filter first. It then rebuilds from scratch when there is no
 * previous response or the last one failed, appends a page to a previous Online response, and
 * returns any other previous response unchanged. A stored filter sends the scratch path to a
 * filtered merge of the catalog list and downloaded trainings. Each path that loads trainings
 * passes them to the progress updater before returning.
 */
package com.m360.android.catalog.core.interactor.catalog

import com.m360.android.catalog.core.boundary.CatalogRepository
import com.m360.android.catalog.core.entity.Catalog
import com.m360.android.catalog.core.entity.CatalogDiscover
import com.m360.android.catalog.core.entity.CatalogFilter
import com.m360.android.catalog.core.entity.CatalogList
import com.m360.android.catalog.core.entity.CatalogTraining
import com.m360.android.catalog.core.interactor.catalog.LoadCatalogInteractor.Response.Failure
import com.m360.android.catalog.core.interactor.catalog.LoadCatalogInteractor.Response.Filtered
import com.m360.android.catalog.core.interactor.catalog.LoadCatalogInteractor.Response.Offline
import com.m360.android.catalog.core.interactor.catalog.LoadCatalogInteractor.Response.Online
import com.m360.android.catalog.data.cache.UpgradeTrainingProgress
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.Days
import org.joda.time.Duration

class LoadCatalogInteractor @Inject constructor(
    private val catalogRepository: CatalogRepository,
    private val trainingProgressUpdater: UpgradeTrainingProgress,
    private val trainingFilterer: CatalogTrainingFilterer,
) {

    /**
     * Callers pass the last response back to get the next page. The filter reset runs before the
     * branch, so a previous Filtered or Offline response is still returned as it was.
     */
    suspend fun load(request: Request, previousResponse: Response? = null): Response = withContext(Dispatchers.IO) {
        resetFiltersIfNeeded(request)
        when {
            previousResponse == null -> loadFromScratch(request, this)
            // Failure is a singleton object, so equality matches any earlier failure, and the load
            // is retried in full.
            previousResponse == Failure -> loadFromScratch(request, this)
            previousResponse is Online -> loadMore(request, previousResponse)
            else -> previousResponse
        }
    }

    private fun resetFiltersIfNeeded(request: Request) {
        if (request.shouldResetFilters)
            catalogRepository.setAppliedCatalogFilter(null)
    }

    private suspend fun loadFromScratch(request: Request, coroutineScope: CoroutineScope): Response {
        val filterResult = catalogRepository.getAppliedCatalogFilter()
        // A failed filter read fails the whole load. A successful read of null means no filter is
        // applied.
        return if (filterResult.isFailure) {
            Failure
        } else {
            val filter = filterResult.getOrNull()
            if (filter != null) {
                loadFilteredCatalog(filter, request)
            } else {
                // The list fetch runs alongside the discover load and its Job is not awaited. It
                // is a child of load's withContext scope, though, so load does not return until
                // the fetch finishes.
                preloadCatalogList(coroutineScope, request.freshness)
                loadCatalogStart(request.freshness)
            }
        }
    }

    private suspend fun loadFilteredCatalog(filter: CatalogFilter, request: Request): Response = withContext(Dispatchers.IO) {
        // Both sources are fetched at the same time. A failure of either one becomes Failure
        // through getOrThrow inside mapCatching.
        val downloadedTrainingsResult = async { catalogRepository.getDownloadedTrainings() }
        val trainingsResult = async { catalogRepository.getCatalogList(request.freshness).map { it.trainings } }

        val response = trainingsResult.await()
            .mapCatching {
                // Downloaded trainings whose id is already in the catalog list are dropped, so
                // each training appears once. For example, list ids [1,2] and downloaded ids [2,3]
                // give [1,2,3] before filtering.
                it to downloadedTrainingsResult.await().getOrThrow()
                    .filter { downloadedTraining -> downloadedTraining.id !in it.map(CatalogTraining::id) }
            }
            .map { (trainings, downloadedTrainings) ->
                trainings + downloadedTrainings
            }
            .map { trainingFilterer.filter(it, filter) }

        if (response.isFailure) {
            Failure
        } else {
            val filteredTrainings = response.getOrThrow()
            trainingProgressUpdater.update(filteredTrainings)
            Filtered(filteredTrainings)
        }
    }

    private fun preloadCatalogList(coroutineScope: CoroutineScope, freshness: Duration): Job {
        return coroutineScope.launch {
            catalogRepository.getCatalogList(freshness)
        }
    }

    /**
     * The discover and downloaded loads run at the same time. A failed result becomes null for the
     * case choice below.
     */
    private suspend fun loadCatalogStart(freshness: Duration): Response = withContext(Dispatchers.IO) {
        val firstDownloadedTrainingsResult = async { loadDownloadedTrainingsWithProgressUpdated() }
        val firstCatalogResult = async { loadCatalogDiscoverWithProgressUpdated(freshness) }
        val downloadedTrainings = firstDownloadedTrainingsResult.await().getOrNull()
        val catalog = firstCatalogResult.await().getOrNull()?.let(::toCatalog)

        if (catalog != null && downloadedTrainings != null) {
            Online(catalog, downloadedTrainings)
        } else if (catalog == null && downloadedTrainings != null && downloadedTrainings.isNotEmpty()) {
            Offline(downloadedTrainings)
        } else {
            Failure
        }
    }

    private suspend fun loadDownloadedTrainingsWithProgressUpdated(): Result<List<CatalogTraining>> {
        return catalogRepository.getDownloadedTrainings().also {
            if (it.isSuccess) {
                trainingProgressUpdater.update(it.getOrThrow())
            }
        }
    }

    private suspend fun loadCatalogDiscoverWithProgressUpdated(freshness: Duration): Result<CatalogDiscover> {
        return catalogRepository.getCatalogDiscover(freshness).also {
            if (it.isSuccess) {
                trainingProgressUpdater.update(it.getOrThrow().trainings)
            }
        }
    }

    /**
     * allTrainings starts empty here and is filled one page at a time by loadMore.
     */
    private fun toCatalog(catalogDiscover: CatalogDiscover): Catalog {
        return Catalog(
            catalogDiscover.newTrainings,
            catalogDiscover.mostViewedTrainings,
            catalogDiscover.toResumeTrainings,
            catalogDiscover.skills,
            emptyList(),
        )
    }

    /**
     * Any failure of the list fetch turns the whole response into Failure. The previous catalog is
     * dropped in that case.
     */
    private suspend fun loadMore(request: Request, previousResponse: Online): Response {
        return catalogRepository.getCatalogList(request.freshness)
            .map { catalogList -> previousResponse.catalog.getCatalogWithNewPage(catalogList) }
            .getOrNull()
            ?.let { catalog -> Online(catalog, previousResponse.downloadedTrainings) }
            ?: Failure
    }

    private suspend fun Catalog.getCatalogWithNewPage(catalogList: CatalogList): Catalog {
        val BATCH_SIZE = 10 // Number of trainings appended per page.
        // The offset equals the number of trainings already shown. With 25 in the list and 10
        // shown, this takes items 10 to 19. Once the list is used up, the page is empty and the
        // catalog stays the same.
        val offset = allTrainings.size
        val newTrainingsPage = catalogList.trainings.drop(offset).take(BATCH_SIZE)
        trainingProgressUpdater.update(newTrainingsPage)
        return copy(allTrainings = allTrainings + newTrainingsPage)
    }

    /**
     * The default freshness is one day. It is passed to every catalog fetch the request triggers.
     */
    data class Request(
        val shouldResetFilters: Boolean = false,
        val freshness: Duration = Days.ONE.toStandardDuration(),
    )

    sealed class Response {
        data class Online(val catalog: Catalog, val downloadedTrainings: List<CatalogTraining>) : Response()
        data class Offline(val downloadedTrainings: List<CatalogTraining>) : Response()
        data class Filtered(val trainings: List<CatalogTraining>) : Response()
        object Failure : Response()
    }
}
