/*
 * Drives the path dashboard screen for one training. start() sets the training identity, shows a
 * loading skeleton and fetches the dashboard; each later change to the loaded content or to the
 * debounced search query rebuilds the whole PathDashboardUiModel in updateState. Navigation to a
 * managee and reminder-result banners go out as one-shot events on shared flows, apart from the
 * state flow. start() must run before any intent, because trainingId and trainingHeader are
 * lateinit and are read by loadContent, onSendReminders, onItem and updateState.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.managerdashboard.ui.mapper.mapLoadingItems
import com.m360.mobile.managerdashboard.ui.mapper.mapTrainingStats
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.managerdashboard.analytics.OnAccessUserEvent
import com.m360.mobile.managerdashboard.analytics.OnSendReminderEvent
import com.m360.mobile.managerdashboard.core.entity.Training
import com.m360.mobile.managerdashboard.core.interactor.GetPathDashboardInteractor
import com.m360.mobile.managerdashboard.core.interactor.SendRemindersInteractor
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import com.m360.mobile.managerdashboard.ui.mapper.DashboardImageMapper
import com.m360.mobile.managerdashboard.ui.mapper.toPathItem
import com.m360.mobile.managerdashboard.ui.mapper.toRemindableItem
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.ui.image.PathImageFactory
import com.m360.mobile.util.normalizeForComparison
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Stats are built from all-null inputs, the same as in the loading model, so an error never shows
 * figures left over from earlier content.
 */
internal fun mapError(error: ErrorUiModel, training: PathDashboardUiModel.Training) = PathDashboardUiModel.Error(
    stats = mapTrainingStats(null, null, null),
    training = training,
    error = error,
)

/**
 * Skeleton state: circular placeholder items, no reminders and sending disabled until real content
 * arrives.
 */
internal fun PathDashboardUiModel.Training.mapLoading() = PathDashboardUiModel.Content(
    stats = mapTrainingStats(null, null, null),
    training = this,
    items = mapLoadingItems(DashboardListItemUiModel.Content.Image.Shape.Circle),
    reminders = emptyList(),
    isSendEnabled = false,
)

/**
 * Delegates CoroutineScope to uiScope, so every launch here runs in that scope and is cancelled
 * with it, including pending loads, debounces and event emits.
 */
class PathDashboardPresenter(
    uiScope: CoroutineScope,
    private val getPathDashboardInteractor: GetPathDashboardInteractor,
    private val sendRemindersInteractor: SendRemindersInteractor,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val analytics: AnalyticsManager,
    private val pathImageFactory: PathImageFactory,
    private val imageMapper: DashboardImageMapper,
) : CoroutineScope by uiScope {

    // Init in start()
    private lateinit var trainingId: String
    private lateinit var trainingTitle: String
    private lateinit var trainingHeader: PathDashboardUiModel.Training

    // Every assignment re-renders, even the same response again, unlike filterQuery.
    private var content: GetPathDashboardInteractor.Response.Content? = null
        set(value) {
            field = value
            updateState()
        }

    // Renders only on a real change, so a debounced query equal to the current one does nothing.
    private var filterQuery: String = ""
        set(value) {
            if (value != field) {
                field = value
                updateState()
            }
        }

    // Shown before start(): an empty title and the image for an empty path id.
    private val initial = PathDashboardUiModel.Training(
            "",
            image = pathImageFactory.getImage(Id<IPath>(""))
        ).mapLoading()

    private val _uiModel = MutableStateFlow<PathDashboardUiModel>(initial)
    val uiModel: KmpStateFlow<PathDashboardUiModel> = KmpStateFlow(_uiModel)

    // No replay: an event emitted while nothing collects is lost rather than kept for a later
    // collector.
    private val _navigation = MutableSharedFlow<ManagerDashboardNavigation>()
    val navigation: KmpFlow<ManagerDashboardNavigation> = KmpFlow(_navigation)

    private val _banners = MutableSharedFlow<ReminderResultBanner>()
    val banners: KmpFlow<ReminderResultBanner> = KmpFlow(_banners)

    private var debounceFilterJob: Job? = null
// --- Lifecycle -----------------------------------------------------------

    fun start(trainingId: String, trainingTitle: String) {
        this.trainingId = trainingId
        this.trainingTitle = trainingTitle
        trainingHeader = PathDashboardUiModel.Training(
            trainingTitle,
            image = pathImageFactory.getImage(Id<IPath>(trainingId))
        )
        // Discards any earlier state, including an error from a previous start, in favour of the
        // new header's skeleton.
        _uiModel.update { trainingHeader.mapLoading() }
        loadContent()
    }

    /**
     * Runs on each start() and onRetry(); a failed load shows the error state but leaves any
     * earlier content in place, and a later success replaces it wholesale through the content
     * setter.
     */
    private fun loadContent() = launch {
        // On failure the header kept is trainingHeader, which holds the loaded training's title
        // and image if content arrived earlier.
        when (val response = getPathDashboardInteractor.execute(trainingId)) {
            is GetPathDashboardInteractor.Response.Content ->
                content = response
            is GetPathDashboardInteractor.Response.Failure ->
                // TODO Define terminal error state
                _uiModel.update { mapError(errorUiModelMapper.mapError(response.error), trainingHeader) }
        }
    }
// --- Intents -------------------------------------------------------------

    fun onRetry() = loadContent()

    fun onSendReminders(users: List<String>) = launch {
        // Logged once per call, before the outcome is known, so failed sends are counted too.
        analytics.logEvent(OnSendReminderEvent())
        when (val response = sendRemindersInteractor.execute(trainingId, users)) {
            SendRemindersInteractor.Response.Success -> {
                // users.size is both the plural selector and the shown number; for example, 3
                // users picks the plural form and inserts "3".
                val message = Strings.formatQuantity(
                    "reminders_sent_quantity_format",
                    users.size,
                    users.size,
                    Strings.format(users.size),
                )
                _banners.emit(
                    ReminderResultBanner(
                        message = message,
                        style = ReminderResultBanner.BannerStyle.Success,
                    )
                )
            }
            is SendRemindersInteractor.Response.Failure -> {
                // Only the mapped title reaches the banner; the rest of the error model is
                // dropped.
                val ui = errorUiModelMapper.mapError(response.error)
                _banners.emit(
                    ReminderResultBanner(
                        message = ui.title,
                        style = ReminderResultBanner.BannerStyle.Error,
                    )
                )
            }
        }
    }

    fun onItem(id: String) {
        analytics.logEvent(OnAccessUserEvent())
        // Falls back to an empty name when content is not loaded yet or the id is not in the team.
        val name = content?.team?.find { it.id == id }?.name.orEmpty()
        launch {
            _navigation.emit(
                ManagerDashboardNavigation.ManageePathDashboard(
                    userId = id,
                    pathId = trainingId,
                    userName = name,
                )
            )
        }
    }

    fun onSearchQuery(query: String) {
        // Cancelling the pending job means only a query left untouched for 300 ms is applied;
        // typing "a", "ab" and "abc" within that window filters once, by "abc".
        debounceFilterJob?.cancel()
        // Debounce filtering while the user is typing
        debounceFilterJob = launch {
            delay(300)
            filterQuery = query
        }
    }

// --- Helpers -------------------------------------------------------------

    private fun updateState() {
        // Before content loads, every input is null, giving the same empty stats as the loading
        // and error models.
        val stats = mapTrainingStats(
            completionRate = content?.training?.completionRate,
            averageScore = content?.training?.averageScore,
            managees = content?.training?.enrolled,
        )
        // Both the name and the query go through normalizeForComparison before the contains check;
        // the filter narrows only the items, not the reminders.
        val pathItems = content?.team?.let { team ->
            team
                .filter { it.name.normalizeForComparison().contains(filterQuery.normalizeForComparison()) }
                .map { it.toPathItem(image = imageMapper.mapUserImage(it.id)) }
        }
        // Reminders ignore the search query. Sorting by descending Boolean puts enabled entries
        // first, and the stable sort keeps team order within each group.
        val remindables = content
            ?.team
            ?.map { it.toRemindableItem(image = imageMapper.mapUserImage(it.id)) }
            ?.sortedByDescending { it.enabled }

        // Lazy initialization in start()
        content?.training
            ?.let {
                // Replaces the title passed to start() with the loaded training's name and
                // rebuilds the image from its id and, if present, its path-library image id.
                trainingHeader = trainingHeader.copy(
                    title = it.name,
                    image = pathImageFactory.getImage(
                        Id(it.id),
                        (it.image as? Training.TrainingImage.PathLibrary)?.id,
                    ),
                )
            }

        // isSendEnabled is false both when nothing is loaded and when no reminder is enabled.
        _uiModel.update {
            PathDashboardUiModel.Content(
                stats = stats,
                training = trainingHeader,
                items = pathItems.orEmpty(),
                reminders = remindables.orEmpty(),
                isSendEnabled = remindables?.any { it.enabled } ?: false,
            )
        }
    }

}
