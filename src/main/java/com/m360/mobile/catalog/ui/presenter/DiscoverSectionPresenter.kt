/*
 * Loads one discover section page by page into a state flow that the screen observes. start must
 * run first, because it sets the lateinit section id and title that loadMore reads. Each page is
 * fetched through GetDiscoverInteractor, resolved into items by GetDiscoverItemsInteractor and
 * appended to the shown list. canLoadMore and the content's loadMore flag block overlapping or
 * needless requests.
 */
package com.m360.mobile.catalog.ui.presenter

import com.m360.mobile.catalog.core.entity.CatalogSectionContent
import com.m360.mobile.catalog.core.entity.CatalogTraining
import com.m360.mobile.catalog.core.interactor.GetDiscoverInteractor
import com.m360.mobile.catalog.core.interactor.GetDiscoverItemsInteractor
import com.m360.mobile.catalog.ui.model.DiscoverSectionId
import com.m360.mobile.catalog.ui.model.DiscoverSingleSectionUiModel
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.reportFailure
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DiscoverSectionPresenter(
    uiScope: CoroutineScope,
    private val getDiscoverInteractor: GetDiscoverInteractor,
    private val getDiscoverItemsInteractor: GetDiscoverItemsInteractor,
    private val discoverUiModelMapper: DiscoverUiModelMapper,
) : CoroutineScope by uiScope {
    private lateinit var sectionId: DiscoverSectionId
    private lateinit var title: String
    private var groupId: Id<IGroup>? = null
    private val _uiModel = MutableStateFlow<DiscoverSingleSectionUiModel>(DiscoverSingleSectionUiModel.Loading)
    val uiModel: KmpStateFlow<DiscoverSingleSectionUiModel> = KmpStateFlow(_uiModel)
    /**
     * Null while the state is Loading or Error, so the first page starts from an empty list.
     */
    private val data: DiscoverSingleSectionUiModel.Content? get() = _uiModel.value as? DiscoverSingleSectionUiModel.Content
    private var pageIndex = 0
    /**
     * Cleared when a request starts and set again only after a page is appended, so calls made
     * during a request are dropped.
     */
    private var canLoadMore = true

    fun start(sectionId: DiscoverSectionId, title: String, groupId: Id<IGroup>?) {
        this.sectionId = sectionId
        this.groupId = groupId
        this.title = title
        _uiModel.value = DiscoverSingleSectionUiModel.Loading
        loadMore()
    }

    fun loadMore() {
        // Content with loadMore false means every item of the section is already shown.
        if (data?.loadMore == false) return
        if (canLoadMore.not()) return
        canLoadMore = false
        launch {
            when (val response = getDiscoverInteractor.load(
                groupId?.let {
                        // Only a group request carries the page index and section id.
                        GetDiscoverInteractor.Request.ByGroup(
                            groupId = it,
                            pageIndex = pageIndex,
                            sectionId = sectionId,
                        )
                    } ?: GetDiscoverInteractor.Request.NoGroup()) ) {
                is GetDiscoverInteractor.Response.Success -> {
                    val outcome: Either<Unit, Throwable> = try {
                        // Matched by id or by title; if nothing matches, first throws and the
                        // catch turns that into an Error state.
                        val section = response.sections.first { it.sectionId == sectionId || it.name == title }
                        // Content of any other kind fails this cast and also ends in Error.
                        val trainings = (section.content as CatalogSectionContent.Trainings).trainings
                        loadTrainings(trainings, section.nbTotal, 1.days)
                        Success(Unit)
                    } catch (t: Throwable) {
                        Failure(t)
                    }
                    if (outcome is Either.Second) {
                        _uiModel.value = DiscoverSingleSectionUiModel.Error(discoverUiModelMapper.map(outcome.value.toM360Error()))
                    }
                    outcome.reportFailure()
                }
                is GetDiscoverInteractor.Response.Offline -> loadTrainings(response.downloadedTraining, freshness = Duration.INFINITE)
                is GetDiscoverInteractor.Response.Failure -> {
                    _uiModel.value = DiscoverSingleSectionUiModel.Error(discoverUiModelMapper.map(response.error))
                }
            }
            pageIndex++
        }
    }

    fun onTryAgainClick() {
        // Both paging fields are reset because an error leaves canLoadMore false and pageIndex
        // already advanced.
        pageIndex = 0
        canLoadMore = true
        _uiModel.value = DiscoverSingleSectionUiModel.Loading
        loadMore()
    }

    /**
     * Shows an Error when the items request fails or answers with anything but Success.
     */
    private suspend fun loadTrainings(trainings: List<CatalogTraining>, totalItems: Int = 0, freshness: Duration) {
        getDiscoverItemsInteractor.load(GetDiscoverItemsInteractor.Request(trainings, freshness))
            .getOrNull()
            ?.let { it as? GetDiscoverItemsInteractor.Response.Success }
            ?.let { with(discoverUiModelMapper) { it.mapTrainingToDiscoverItem() } }
            ?.let { trainings ->
                val newTrainings = data?.trainings.orEmpty()
                val newItems = newTrainings + trainings
                _uiModel.value = DiscoverSingleSectionUiModel.Content(
                    trainings = newItems,
                    loadMore = newItems.size < totalItems,
                )
                // Set only here, so after any failure loadMore does nothing until onTryAgainClick
                // resets it.
                canLoadMore = true
            }
            ?: run {
                _uiModel.value = DiscoverSingleSectionUiModel.Error(
                    discoverUiModelMapper.map(IllegalStateException("Discover items could not be loaded").toM360Error())
                )
            }
    }
}
