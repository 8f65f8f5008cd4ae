/*
 * Drives the course-picking step of challenge creation: it fetches the course ids available to the
 * given groups and their titles, then loads full courses in pages of COURSE_BATCH_SIZE, publishing
 * each state to uiModel. Search text is debounced and filters the ids by title before the same
 * paged load runs again. Each new load cancels the previous one and restarts paging from zero.
 * Selection toggles locally, and onNext emits a navigation event with the chosen id. start must be
 * called first, since it sets the groups every fetch uses.
 */
package com.m360.mobile.challenge.ui.creation.course.presenter

import com.m360.mobile.challenge.core.interactor.GetChallengeCreationCoursesInteractor
import com.m360.mobile.challenge.ui.creation.ChallengeCreationCourseNavigation
import com.m360.mobile.challenge.ui.creation.course.model.ChallengeCreationCourseUiModel
import com.m360.mobile.challenge.ui.creation.course.model.ChallengeCreationCourseUiModel.Content
import com.m360.mobile.challenge.ui.creation.course.model.ChallengeCreationCourseUiModel.Failure
import com.m360.mobile.challenge.ui.creation.course.model.ChallengeCreationCourseUiModel.Loading
import com.m360.mobile.challenge.ui.creation.course.model.ChallengeCreationCourseUiModel.NoCourses
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.interactor.GetCourseTitlesInteractor
import com.m360.mobile.course.core.interactor.GetCoursesInteractor
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class ChallengeCreationCoursePresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: ChallengeCreationCourseUiModelMapper,
    private val getCourses: GetChallengeCreationCoursesInteractor,
    private val getCoursesInteractor: GetCoursesInteractor,
    private val getCourseTitlesInteractor: GetCourseTitlesInteractor,
) : CoroutineScope by uiScope {

    /**
     * Starts in Loading; every later state is written here and exposed through uiModel.
     */
    private val _uiModel = MutableStateFlow<ChallengeCreationCourseUiModel>(Loading)
    val uiModel: KmpStateFlow<ChallengeCreationCourseUiModel> = KmpStateFlow(_uiModel)

    private val searchText = MutableSharedFlow<String>()
    private var loadCoursesJob: Job? = null
    private var searchTextJob: Job? = null

    private lateinit var groupIds: List<Id<IGroup>>
    /**
     * Null means the id fetch failed; it keeps the unfiltered list that an empty search restores.
     */
    private var courseIds: List<Id<ICourse>>? = null
    /**
     * Courses loaded so far in the current pass, null until the first page arrives; its size is
     * the paging offset.
     */
    private var courses: List<TrainingUiModel>? = null
    var selectedCourseId: Id<ICourse>? = null

    private val _courseValidatedNavigation = MutableSharedFlow<ChallengeCreationCourseNavigation>()
    val courseValidatedNavigation: KmpFlow<ChallengeCreationCourseNavigation> = KmpFlow(_courseValidatedNavigation)

    /**
     * Ids the current pass pages through, either the full or the title-filtered list; reset on
     * every new load.
     */
    private var courseIdsToLoad = listOf<Id<ICourse>>()
    /**
     * Titles by id, used only for search; empty if the title fetch failed, so any non-empty query
     * then matches nothing.
     */
    private var courseTitles = mapOf<Id<ICourse>, String>()

    fun start(groupIds: List<Id<IGroup>>, courseId: Id<ICourse>?) {
        this.groupIds = groupIds
        selectedCourseId = courseId
        observeSearchTextFlow()
        startCourseLoading()
    }

    private fun observeSearchTextFlow() {
        launch {
            // Keystrokes within 500 ms collapse into one value, and the previous search's load is
            // cancelled and awaited so an older query cannot finish after a newer one.
            searchText
                .debounce(500.milliseconds)
                .collect { newValue ->
                    searchTextJob?.cancelAndJoin()
                    searchTextJob = launch {
                        // An empty query reloads every id; otherwise only ids whose title contains
                        // the text ignoring case are kept, e.g. "math" matches "Basic Maths".
                        if (newValue.isEmpty()) loadCourses(courseIds)
                        else loadCourses(
                            courseIds = courseTitles.filterValues { it.contains(newValue, ignoreCase = true) }.keys.toList(),
                            isFilteringTitles = true,
                        )
                    }
                }
        }
    }

    fun onSearchTextChanged(newValue: String) {
        launch {
            // emit suspends, so it runs in its own coroutine to keep this method callable from
            // plain UI code.
            searchText.emit(newValue)
        }
    }

    fun onCourseSelectionChanged(courseId: Id<ICourse>) {
        // Tapping the already selected course clears the selection.
        selectedCourseId = if (selectedCourseId == courseId) null else courseId
        refreshUiModel()
    }

    private fun refreshUiModel() {
        // Nothing is redrawn before the first page arrives; the mapper turns an empty list into
        // NoCourses.
        courses?.let { courses ->
            _uiModel.value = uiModelMapper.map(courses, selectedCourseId)
        }
    }

    fun onRetry() {
        startCourseLoading()
    }

    private fun startCourseLoading() {
        launch {
            // Order matters: titles are fetched for the ids just stored, and both must be set
            // before the first load and before any search reads them.
            courseIds = getCourseIds()
            courseTitles = getCourseTitles()
            loadCourses(courseIds)
        }
    }

    private suspend fun loadCourses(
        courseIds: List<Id<ICourse>>?,
        isFilteringTitles: Boolean = false,
    ) {
        // Waits for the previous load to stop so its pages cannot be appended to this pass.
        loadCoursesJob?.cancelAndJoin()

        // Clearing both restarts paging at offset zero.
        courseIdsToLoad = listOf()
        courses = null

        _uiModel.value = Loading

        loadCoursesJob = launch {
            val courseIds = courseIds
            when {
                courseIds == null -> showFailure()
                // An empty search result still shows an empty Content so Next stays tied to the
                // selection, while an empty group result shows NoCourses.
                courseIds.isEmpty() -> showNoCourses(isFilteringTitles)
                else -> {
                    courseIdsToLoad = courseIds
                    loadNextCourses()
                }
            }
        }
    }

    private suspend fun getCourseIds(): List<Id<ICourse>>? {
        val response = getCourses.get(
            GetChallengeCreationCoursesInteractor.Request(groupIds)
        )
        return when (response) {
            is GetChallengeCreationCoursesInteractor.Response.Success -> response.courseIds
            is GetChallengeCreationCoursesInteractor.Response.Failure -> null
        }
    }

    private suspend fun getCourseTitles(): Map<Id<ICourse>, String> {
        val courseIds = courseIds ?: return emptyMap()
        val response = getCourseTitlesInteractor.get(
            GetCourseTitlesInteractor.Request(courseIds)
        )
        return when (response) {
            is GetCourseTitlesInteractor.Response.Success -> response.courseTitles
            is GetCourseTitlesInteractor.Response.Failure -> emptyMap()
        }
    }

    private fun showFailure() {
        courseIdsToLoad = listOf()
        _uiModel.value = Failure
    }

    private fun showNoCourses(isFilteringTitles: Boolean) {
        if (isFilteringTitles) {
            courses = listOf()
            _uiModel.value = Content(
                courses = emptyList(),
                isNextEnabled = selectedCourseId != null,
            )
        } else {
            courseIdsToLoad = listOf()
            _uiModel.value = NoCourses
        }
    }

    private suspend fun loadNextCourses() {
        // Pages recursively: with 45 ids the calls request 20, 20 and 5, then the offset of 45
        // leaves nothing and the recursion ends.
        val nextCourseIdsToLoad = getNextCourseIdsToLoad() ?: return

        val response = getCoursesInteractor.get(
            GetCoursesInteractor.Request(nextCourseIdsToLoad)
        )

        // isActive here is read from the presenter's own scope, so results are dropped once that
        // scope is cancelled.
        if (!isActive) return

        when (response) {
            is GetCoursesInteractor.Response.Success -> {
                append(uiModelMapper.mapCourses(
                    courses = response.courses,
                    users = response.authors,
                ))
                loadNextCourses()
            }
            is GetCoursesInteractor.Response.Failure -> {
                // A failed page replaces the list with Failure; onRetry restarts from the id
                // fetch.
                _uiModel.value = Failure
            }
        }
    }

    // Next page of up to 20 ids after the courses already loaded, or null when none remain
    private fun getNextCourseIdsToLoad() = courseIdsToLoad
        .drop((courses ?: listOf()).size)
        .take(COURSE_BATCH_SIZE)
        .takeIf { it.isNotEmpty() }

    private fun append(courses: List<TrainingUiModel>) {
        this.courses = (this.courses ?: listOf()) + courses
        refreshUiModel()
    }

    fun onNext() = launch {
        // Does nothing until a course is selected; the event reaches only collectors present when
        // it is emitted, as the shared flow keeps no replay.
        val selectedCourseId = selectedCourseId ?: return@launch
        _courseValidatedNavigation.emit(ChallengeCreationCourseNavigation(
            courseId = selectedCourseId,
        ))
    }
}

private const val COURSE_BATCH_SIZE = 20
