/*
 * Loads the Discover catalog for a group, publishes it as a state flow of DiscoverUiModel, and
 * turns user taps into one-shot navigation and alert events. A load first fetches the section list
 * through GetDiscoverInteractor, maps it to a Content, OfflineContent or Error model, then fetches
 * items for each trainings section one by one and patches them into the current state. The groupId
 * field is shared: loading reads it to build the request, and every navigation event carries it.
 * Call start or loadWithGroupId first; before either, groupId is null, so refreshes send a NoGroup
 * request and navigation carries no group.
 */
package com.m360.mobile.catalog.ui.presenter

import com.m360.mobile.catalog.core.entity.CatalogSectionContent
import com.m360.mobile.catalog.core.entity.CatalogTraining
import com.m360.mobile.catalog.core.interactor.GetDiscoverInteractor
import com.m360.mobile.catalog.core.interactor.GetDiscoverItemsInteractor
import com.m360.mobile.catalog.ui.model.DiscoverSectionId
import com.m360.mobile.catalog.ui.model.DiscoverSectionUiModel
import com.m360.mobile.catalog.ui.model.DiscoverUiModel
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.deeplink.ProcessDeepLinkInteractor
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.externalplugin.config.ExternalPluginConfig
import com.m360.mobile.externalplugin.navigation.ExternalPluginNavigation
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.monitoring.Monitor
import com.m360.mobile.monitoring.Monitoring
import com.m360.mobile.navigation.CourseNavigation
import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.search.navigation.SearchNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.isSuccess
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.report
import com.m360.mobile.util.ui.Strings
import io.ktor.http.Url
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.TimeSource
import kotlin.time.TimedValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Uses uiScope as its own scope, so every launch below runs there, and cancelling uiScope stops
 * pending loads and emissions.
 */
class DiscoverPresenter(
    uiScope: CoroutineScope,
    private val getDiscoverInteractor: GetDiscoverInteractor,
    private val getDiscoverItemsInteractor: GetDiscoverItemsInteractor,
    private val discoverUiModelMapper: DiscoverUiModelMapper,
    private val errorModelMapper: ErrorUiModelMapper,
    private val localeRepository: LocaleRepository,
    private val processDeepLinkInteractor: ProcessDeepLinkInteractor,
    private val discoverAnalytics: DiscoverAnalytics,
    private val configRepository: ConfigRepository,
) : CoroutineScope by uiScope {
    /**
     * Set only by loadWithGroupId and read by getRequest, the section mapper and each navigation
     * builder.
     */
    private var groupId: Id<IGroup>? = null
    /**
     * Holds the most recent load. It is cancelled before a new one starts, so an older response
     * cannot overwrite the newer state.
     */
    private var loadJob: Job? = null
    private val _uiModel = MutableStateFlow<DiscoverUiModel>(DiscoverUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * Has no replay, so an alert emitted while nothing collects is dropped rather than kept for a
     * later collector.
     */
    private val _alert = MutableSharedFlow<Alert>()
    val alert = KmpFlow(_alert)

    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation = KmpFlow(_navigation)

    /**
     * Always reloads, even for the group already shown. With forceRefresh true the request
     * freshness is zero instead of one day.
     */
    fun start(
        groupId: Id<IGroup>,
        forceRefresh: Boolean
    ) {
        loadWithGroupId(groupId, forceLoad = true, forceRefresh = forceRefresh)
    }

    /**
     * Does nothing when this group is already the current one, so repeated calls with the same id
     * do not restart loading.
     */
    fun loadWithGroupId(groupId: Id<IGroup>) {
        loadWithGroupId(groupId, forceLoad = false, forceRefresh = false)
    }

    /**
     * Content stays visible with its loading flag set, and every other state goes back to full
     * Loading. compareAndSet retries if another writer changed the value between the read and the
     * write, so that change is not lost.
     */
    fun onRefresh() {
        // Atomically switch to a loading state before reloading
        while (true) {
            val previous = _uiModel.value
            val nextValue = when (previous) {
                is DiscoverUiModel.Content -> previous.copy(loading = true)
                DiscoverUiModel.Loading,
                is DiscoverUiModel.Empty,
                is DiscoverUiModel.Error,
                is DiscoverUiModel.OfflineContent,
                -> DiscoverUiModel.Loading
            }
            if (_uiModel.compareAndSet(previous, nextValue)) break
        }
        // Always forces zero freshness, whatever the last load used.
        load(true)
    }

    /**
     * Checks for a training-needs link before deep-link handling, so that link opens the plugin
     * only when the config flag is on; otherwise it goes through the deep-link path like any other
     * URL.
     */
    fun onCarouselNavigation(urlString: String) {
        launch {
            val isTrainingNeedsFeatureEnabled =
                configRepository.getConfigValue(ExternalPluginConfig.isTrainingNeedsEnabled)
            // A substring match, so the marker may appear anywhere in the URL, not only as a path
            // prefix.
            val isTrainingNeedsLink = urlString.contains("plugins/training-needs")

            if (isTrainingNeedsFeatureEnabled && isTrainingNeedsLink) {
                _navigation.emit(ExternalPluginNavigation.TrainingNeeds(urlString))
                return@launch
            }
            // A relative path such as "/courses/1" is appended after the app's custom scheme
            // prefix so it can be parsed as a deep link; absolute URLs pass through unchanged.
            val deepLink = if (urlString.startsWith("/")) "com.exampleapp://$urlString" else urlString

            val request = ProcessDeepLinkInteractor.Request(Url(deepLink))
            when (val response = processDeepLinkInteractor.execute(request)) {
                is ProcessDeepLinkInteractor.Response.Success -> launch {
                    _navigation.emit(response.navigation)
                }

                is ProcessDeepLinkInteractor.Response.UrlNotSupported -> {
                    launch {
                        _navigation.emit(ExternalNavigation.Url(response.url.toString()))
                    }
                }

                is ProcessDeepLinkInteractor.Response.ExpiredDeepLink ->
                    _alert.emit(Alert(alert = Strings.get("deep_link_expired_link")))

                is ProcessDeepLinkInteractor.Response.ResourceNotVisible ->
                    _alert.emit(Alert(alert = Strings.get("deep_link_no_access")))

                is ProcessDeepLinkInteractor.Response.Failure ->
                    _alert.emit(Alert(alert = errorModelMapper.mapError(response.error).errorDescription))

                is ProcessDeepLinkInteractor.Response.LoginNeeded,
                is ProcessDeepLinkInteractor.Response.LogoutNeeded,
                    -> {
                        // A carousel link should never need a login or logout, so this is reported
                        // as an error and the user sees only a generic message.
                        report(Error("Should not have links requiring logout or login from carousel $urlString"))
                        _alert.emit(Alert(alert = Strings.get("error_occurred")))
                    }
            }
        }
    }

    /**
     * Maps a section to the quick-search query behind its see-all action, or returns null for
     * sections that have none. Courses and Paths share one branch, and the inner when picks
     * "COURSE" or "PATH" from the two ids that branch admits.
     */
    private fun DiscoverSectionUiModel.handleSeeAllNavigation() = when (val sectionId = sectionId) {
        DiscoverSectionId.Courses,
        DiscoverSectionId.Paths,
            -> {
            SearchNavigation.Quick(
                groupId = groupId?.raw,
                type = when (sectionId) {
                    DiscoverSectionId.Courses -> "COURSE"
                    DiscoverSectionId.Paths -> "PATH"
                    else -> {
                        error("Inconsistency in handleDiscoverMoreNavigation section switching")
                    }
                },
            )
        }

        // News searches every type, sorted by most recent, with no type filter.
        DiscoverSectionId.News -> SearchNavigation.Quick(
            groupId = groupId?.raw,
            sort = "MostRecent",
        )

        is DiscoverSectionId.Custom -> SearchNavigation.Quick(
            groupId = groupId?.raw,
            tagIds = sectionId.skillIds,
        )

        is DiscoverSectionId.ExternalCatalog -> SearchNavigation.Quick(
            groupId = groupId?.raw,
            type = "COURSE",
            catalogId = sectionId.catalogId,
        )

        is DiscoverSectionId.Skill -> SearchNavigation.Quick(
            groupId = groupId?.raw,
            tagIds = listOf(sectionId.skillId),
        )

        // These sections log an error and yield null, so onSeeAllClick sends analytics only for
        // the ids listed there and emits no navigation.
        DiscoverSectionId.Favorites,
        DiscoverSectionId.MostViewed,
        DiscoverSectionId.Offline,
        is DiscoverSectionId.Carousel,
            -> {
            Logger.e {
                "$sectionId does not have DiscoverMore"
            }
            null
        }
    }

    /**
     * Analytics fire synchronously before the navigation is launched. Sections without see-all
     * fall into the empty else branch.
     */
    fun onSeeAllClick(section: DiscoverSectionUiModel.Trainings) {
        val discoverMoreNavigation = section.handleSeeAllNavigation()

        when (section.sectionId) {
            DiscoverSectionId.Courses -> discoverAnalytics.onCoursesSeeAllTapped()

            DiscoverSectionId.News -> discoverAnalytics.onNewTrainingItemsSeeAllTapped()

            DiscoverSectionId.Paths -> discoverAnalytics.onPathsSeeAllTapped()

            is DiscoverSectionId.Skill -> discoverAnalytics.onTagSectionSeeAllTapped()

            is DiscoverSectionId.Custom -> discoverAnalytics.onCustomTrainingSectionWidgetSeeAllTapped()

            is DiscoverSectionId.ExternalCatalog -> discoverAnalytics.onExternalContentTapped()

            else -> {}
        }

        if (discoverMoreNavigation != null) {
            launch {
                _navigation.emit(discoverMoreNavigation)
            }
        }
    }

    /**
     * Courses and paths open their screens with Discover as the source tab, and PROGRAM emits
     * nothing.
     */
    fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        val trainingId = trainingUiModel.trainingId

        launch {
            when (trainingId.type) {
                TrainingType.COURSE -> {
                    _navigation.emit(
                        CourseNavigation.FreeCourse(
                            courseId = trainingId.id,
                            fromTab = HomeTab.Discover,
                            groupId = groupId?.raw,
                        ),
                    )
                }

                TrainingType.PATH -> {
                    _navigation.emit(
                        PathNavigation.Path(
                            pathId = trainingId.id,
                            fromTab = HomeTab.Discover,
                            groupId = groupId?.raw,
                        ),
                    )
                }

                // Program trainings have no screen to open in this version.
                TrainingType.PROGRAM -> Unit
            }
        }
    }

    fun onSearchSelected() {
        discoverAnalytics.onSearchBarTap()

        launch {
            _navigation.emit(
                SearchNavigation.Quick(
                    groupId = groupId?.raw,
                ),
            )
        }
    }

    private fun loadWithGroupId(
        groupId: Id<IGroup>,
        forceLoad: Boolean,
        forceRefresh: Boolean,
    ) {
        // Switching to Loading before the load starts means the Success mapping below finds no
        // previous Content sections for a new group. onRefresh keeps Content on purpose so they
        // can be passed along.
        if (this.groupId != groupId || forceLoad) {
            this.groupId = groupId
            _uiModel.value = DiscoverUiModel.Loading
            load(forceRefresh)
        }
    }

    /**
     * Returns the launched job and also stores it in loadJob, so the next load can cancel it.
     */
    private fun load(forceRefresh: Boolean): Job {
        loadJob?.cancel()
        return launch {
            // Example: onRefresh gives Duration.ZERO, while loadWithGroupId with a new group gives
            // FRESHNESS, one day.
            val freshness = if (forceRefresh) Duration.ZERO else FRESHNESS
            traceSuspendResult(name = "DiscoverPresenter.start") {
                handleLoadResponse(getDiscoverInteractor.load(getRequest(freshness)), freshness)
            }
        }.also { loadJob = it }
    }

    // Runs block and, when a monitor delegate is set, records its outcome and duration under name.
    private inline fun <T> traceSuspendResult(name: String, block: () -> T): T {
        // When no monitoring delegate is set, the block runs with no timing or try/catch.
        val delegate = Monitor.delegate ?: return block()
        val mark = TimeSource.Monotonic.markNow()
        val result = try {
            Success(block())
        } catch (e: Throwable) {
            Failure(e)
        }
        val timedValue = TimedValue(result, mark.elapsedNow())
        // A thrown block counts as a failure. A returned Either counts as a success only when
        // isFirst is true. Any other value counts as a success. In load the block returns Unit, so
        // a load is recorded as failed only when it throws, for example when it is cancelled.
        val isSuccess = timedValue.value.isSuccess() &&
            (timedValue.value.getOrThrow() as? Either<*, *>)?.isFirst() != false
        delegate.save(Monitoring(name, isSuccess, timedValue.duration.inWholeMilliseconds))
        // The outcome is saved before getOrThrow hands the result back, so a failing block is
        // recorded even though the caller still gets its outcome.
        return timedValue.value.getOrThrow()
    }

    private suspend fun handleLoadResponse(
        response: GetDiscoverInteractor.Response,
        freshness: Duration,
    ) {
        when (response) {
            is GetDiscoverInteractor.Response.Failure -> {
                // The error model's action is bound to onRefresh, so a retry from the error screen
                // follows the forced-refresh path.
                val errorUiModel =
                    discoverUiModelMapper.map(response.error).copy(action = ::onRefresh)
                _uiModel.value = DiscoverUiModel.Error(errorUiModel)
            }

            is GetDiscoverInteractor.Response.Success -> {
                // Passes the previous Content sections, if any, to the mapper. After a group
                // change or an error the state is no longer Content, so this is null.
                _uiModel.value = discoverUiModelMapper.map(
                    sections = response.sections,
                    groupId = groupId,
                    language = localeRepository.currentContentLanguage,
                    previousSections = (_uiModel.value as? DiscoverUiModel.Content)?.sections,
                )
                // Keeps only sections whose content is a trainings list, pairing each with its id.
                // Example: sections [Trainings A, Carousel, Trainings B] become [(A, list), (B,
                // list)].
                val trainings = response.sections.mapNotNull { sectionGroup ->
                    (sectionGroup.content as? CatalogSectionContent.Trainings)
                        ?.let { sectionGroup.sectionId to it.trainings }
                }
                loadTrainings(
                    freshness = freshness,
                    trainingsIds = trainings,
                )
            }

            is GetDiscoverInteractor.Response.Offline -> {
                _uiModel.value = discoverUiModelMapper.map(response)
                // Downloaded trainings are loaded with infinite freshness under the single Offline
                // section id, so any stored data counts as fresh enough.
                loadTrainings(
                    freshness = Duration.INFINITE,
                    trainingsIds = listOf(DiscoverSectionId.Offline to response.downloadedTraining),
                )
            }
        }
    }

    /**
     * groupId is a mutable property and cannot be smart cast, so it is read again with !! after
     * the null check.
     */
    private fun getRequest(freshness: Duration) = if (groupId != null) {
        GetDiscoverInteractor.Request.ByGroup(
            groupId = groupId!!,
            freshness = freshness,
        )
    } else {
        GetDiscoverInteractor.Request.NoGroup(
            freshness = freshness,
        )
    }

    /**
     * Fetches one section at a time, in order, so each section's items appear as soon as its own
     * request finishes. An empty list sends null, and update ignores it.
     */
    private suspend fun loadTrainings(
        freshness: Duration,
        trainingsIds: List<Pair<DiscoverSectionId, List<CatalogTraining>>>,
    ) {
        trainingsIds.forEach { (sectionId, trainings) ->
            if (trainings.isEmpty()) {
                update(sectionId, null)
            } else {
                val request = GetDiscoverItemsInteractor.Request(
                    trainings = trainings,
                    freshness = freshness,
                )
                update(
                    sectionId,
                    getDiscoverItemsInteractor.load(request).getOrNull(),
                )
            }
        }
    }

    /**
     * Applies only a Success response. Content has the sections with a matching id replaced.
     * OfflineContent has its whole trainings list replaced, whatever the section id. Any other
     * state, such as Loading after a refresh started, is left unchanged.
     */
    private fun update(
        sectionId: DiscoverSectionId,
        response: GetDiscoverItemsInteractor.Response?,
    ) {
        if (response is GetDiscoverItemsInteractor.Response.Success) {
            when (val currentState = _uiModel.value) {
                is DiscoverUiModel.Content -> {
                    val sections = currentState.sections.map { section ->
                        if (section.sectionId == sectionId) {
                            discoverUiModelMapper.map(
                                section = section,
                                response = response,
                            )
                        } else {
                            section
                        }
                    }
                    _uiModel.value = currentState.copy(sections = sections)
                }

                is DiscoverUiModel.OfflineContent -> {
                    _uiModel.value = currentState.copy(
                        trainings = with(discoverUiModelMapper) { response.mapTrainingToDiscoverItem() },
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * Every alert built in this class sets only the text, so url stays null.
     */
    data class Alert(
        val alert: String,
        val url: String? = null,
    )

    companion object {
        /**
         * Used as the freshness for loads that are not forced. A forced refresh uses zero, and
         * offline item loads use infinity.
         */
        private val FRESHNESS = 1.days
    }
}
