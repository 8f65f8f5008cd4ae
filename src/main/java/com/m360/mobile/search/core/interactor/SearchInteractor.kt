/*
 * Runs a paged search under the saved filters, loads full details for every hit and builds a
 * response that keeps per-item errors. execute derives the filters, page size and page from the
 * request and calls the search repository. A failed search call is reported and becomes Failure.
 * On success, handleResult fetches paths, courses and activities one by one, then the authors of
 * the loaded paths and courses in one call, gathering every failure into one list. The result is
 * Failure or Empty when nothing loaded, otherwise Success.
 */
package com.m360.mobile.search.core.interactor
import com.m360.mobile.course.core.boundary.CourseElementRepository
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.search.core.boundary.FiltersRepository
import com.m360.mobile.search.core.boundary.QuickSearchRepository
import com.m360.mobile.search.core.model.FilterGroup
import com.m360.mobile.search.core.model.FilterSelection
import com.m360.mobile.search.core.model.FilterType
import com.m360.mobile.search.core.model.QuickSearchResult
import com.m360.mobile.search.core.model.SearchCourseElement
import com.m360.mobile.search.core.model.SearchResult
import com.m360.mobile.search.core.model.SearchSection
import com.m360.mobile.search.core.model.Sort
import com.m360.mobile.search.core.model.withType
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrElse
import com.m360.mobile.util.map
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration.Companion.days

private const val SEARCH_LIMIT = 3

/**
 * Class dedicated to execute actions related to quick search or full search.
 *
 * @param searchResultsRepository Search repository.
 * @param filtersRepository Search filters repository.
 * @param pathRepository Path repository.
 * @param userRepository User repository.
 * @param courseRepository Course repository.
 * @param courseElementRepository Course element repository.
 */
class SearchInteractor(
    private val searchResultsRepository: QuickSearchRepository,
    private val filtersRepository: FiltersRepository,
    private val pathRepository: PathRepository,
    private val userRepository: UserRepository,
    private val courseRepository: CourseRepository,
    private val courseElementRepository: CourseElementRepository
) {
    /**
     * Executes quick search or full search.
     *
     * @return Result search instance.
     */
    suspend fun execute(request: Request): Response {
        // The saved selection is read once. It builds the request filters, and it is also used
        // unchanged for filtersCount and filterType in every response. So for DetailSearch the
        // reported count and type are the saved ones, not the request's overrides.
        val filterSelection = filtersRepository.getSelectedFilters()
        // DetailSearch sets type to request.type and passes selected through
        // withType(request.type). Context becomes only the given group, with a blank name, or null
        // when groupId is null. FullSearch keeps the saved filters, but when their type is All the
        // page size is forced to 3, and the page is forced to 1 unless oneTypeResults is set.
        // Example: FullSearch(pageSize = 10, currentPage = 4, oneTypeResults = false) with type
        // All queries page 1 with 3 per category.
        val (filterSelectionForRequest, pageSize, page) = when (request) {
            is Request.DetailSearch -> Triple(
                filterSelection.copy(
                    selected = filterSelection.selected.withType(request.type),
                    type = request.type,
                    context = request.groupId?.let { listOf(FilterGroup.SelectedGroup(Id(it), "") to true) }
                ),
                request.pageSize,
                request.currentPage
            )
            is Request.FullSearch -> Triple(
                filterSelection,
                if (filterSelection.type == FilterType.All) 3 else request.pageSize,
                if (filterSelection.type == FilterType.All && !request.oneTypeResults) 1 else request.currentPage
            )
        }

        return searchResultsRepository.getQuickSearchResults(
            searchString = request.query,
            sort = request.sort,
            filters = filterSelectionForRequest,
            limitPerCategory = pageSize,
            page = page
        ).map { quickSearchResult ->
            handleResult(
                filters = filterSelection,
                request = request,
                quickSearchResult = quickSearchResult
            )
        }.getOrElse {
            // Only a failure of the search call itself reaches this point. Failures while loading
            // details are collected inside handleResult instead.
            it.toM360Error()
                .also { error -> error.report() }
                .let { error -> Response.Failure(filtersCount = filterSelection.count(), error = error) }
        }
    }

    private suspend fun handleResult(
        filters: FilterSelection,
        request: Request,
        quickSearchResult: QuickSearchResult,
    ): Response {
        // Get item details to have courses and paths relevant data.
        // Each path, course and activity is fetched one by one.
        val pathsResult = getPathsWithErrors(quickSearchResult)
        val coursesResult = getCoursesWithErrors(quickSearchResult)
        val activitiesResult = getCourseElementsWithErrors(quickSearchResult)
        // Users are fetched after paths and courses because their ids come from the loaded items.
        // Authors of items that failed to load are not requested.
        val usersOutcome = getUsers(pathsResult.results, coursesResult.results)

        // The order here is paths, courses, activities, then users, so errors.first() below picks
        // a path error before any other. A failed section adds one error, and each failed item
        // load adds one.
        val errors = pathsResult.errors +
                coursesResult.errors +
                activitiesResult.errors +
                extractUsersError(usersOutcome)

        // When no results at all were found, the first error (if any) gives Response.Failure,
        // otherwise Response.Empty is returned.
        val allResultsAreEmpty = pathsResult.results.isEmpty() &&
                coursesResult.results.isEmpty() &&
                activitiesResult.results.isEmpty()
        return when {
            // Example: the search returned 2 courses and nothing else, but both getCourse calls
            // failed. All results are then empty and errors holds 2 entries, so Failure carries
            // the first course error.
            allResultsAreEmpty && errors.isNotEmpty() -> {
                Response.Failure(
                    filtersCount = filters.count(),
                    error = errors.first()
                )
            }
            // Reached only when nothing loaded and no error was gathered, including from the user
            // lookup.
            allResultsAreEmpty -> {
                Response.Empty(
                    filtersCount = filters.count()
                )
            }
            else -> {
                with(request) {
                    // totalResults is the server total for the section, not the size of results;
                    // items that failed to load are dropped from values but still counted, and a
                    // failed section counts as 0.
                    val result = SearchResult(
                        paths = SearchSection.Paths(
                            results = pathsResult.results,
                            totalResults = quickSearchResult.paths.getOrNull()?.totalResults ?: 0
                        ),
                        courses = SearchSection.Courses(
                            results = coursesResult.results,
                            totalResults = quickSearchResult.courses.getOrNull()?.totalResults ?: 0
                        ),
                        activities = SearchSection.Activities(
                            results = activitiesResult.results,
                            totalResults = quickSearchResult.activities.getOrNull()?.totalResults ?: 0
                        ),
                        users = usersOutcome.getOrDefault(emptyMap())
                    )

                    // Success is returned even when only some items loaded, with errors listing
                    // every failure. A failed user lookup leaves users as an empty map but keeps
                    // the loaded items.
                    Response.Success(
                        query = query,
                        searchResult = result,
                        errors = errors,
                        filtersCount = filters.count(),
                        filterType = filters.type
                    )
                }
            }
        }
    }

    /**
     * Loads each path hit by its originalId, in search order. Results keep that order minus failed
     * loads, and errors gets one entry per failed load, gathered in the local list shared with the
     * mapNotNull lambda. If the paths section itself failed, results are empty and errors holds
     * only that section's error.
     */
    private suspend fun getPathsWithErrors(
        quickSearchResult: QuickSearchResult
    ): ResourceResult<Path> {
        val errors = mutableListOf<M360Error>()
        return when (val pathsResult = quickSearchResult.paths) {
            is Either.First -> {
                pathsResult.value.results
                    .map {
                        // Cached data up to a day old is accepted.
                        pathRepository.getPath(
                            it.originalId.toId(),
                            freshness = 1.days
                        )
                    }
                    .mapNotNull { pathResult ->
                        if (pathResult is Either.Second) {
                            errors.add(pathResult.value.toM360Error())
                        }
                        pathResult.getOrNull()
                    }
                    .let {
                        ResourceResult(results = it, errors = errors)
                    }
            }

            is Either.Second -> {
                errors.add(pathsResult.value.toM360Error())
                ResourceResult(results = emptyList(), errors = errors)
            }
        }
    }

    /**
     * Same pattern as getPathsWithErrors, applied to course hits through courseRepository.
     */
    private suspend fun getCoursesWithErrors(
        quickSearchResult: QuickSearchResult
    ): ResourceResult<Course> {
        val errors = mutableListOf<M360Error>()
        return when (val coursesResult = quickSearchResult.courses) {
            is Either.First -> {
                coursesResult.value.results.map {
                    // Cached data up to a day old is accepted.
                    courseRepository.getCourse(
                        courseId = it.originalId.toId(),
                        freshness = 1.days
                    )
                }.mapNotNull { courseResult ->
                    if (courseResult is Either.Second) {
                        errors.add(courseResult.value.toM360Error())
                    }
                    courseResult.getOrNull()
                }.let {
                    ResourceResult(results = it, errors = errors)
                }
            }

            is Either.Second -> {
                errors.add(coursesResult.value.toM360Error())
                ResourceResult(results = emptyList(), errors = errors)
            }
        }
    }

    /**
     * Same pattern as the path and course loaders, but item.type tells the repository which kind
     * of element to load, and each loaded element is wrapped with its hit's data.
     */
    private suspend fun getCourseElementsWithErrors(
        quickSearchResult: QuickSearchResult
    ): ResourceResult<SearchCourseElement> {
        val errors = mutableListOf<M360Error>()
        return when (val activitiesResult = quickSearchResult.activities) {
            is Either.First -> {
                activitiesResult.value.results.map { item ->
                    // The activity's name goes into name, and courseId is kept so the element can
                    // be tied back to its course.
                    courseElementRepository.getCourseElement(
                        elementType = item.type,
                        elementId = item.originalId.toId(),
                        freshness = 1.days
                    ).map { element ->
                        SearchCourseElement(
                            name = item.name,
                            courseId = item.courseId,
                            courseElement = element
                        )
                    }
                }.mapNotNull { activityResult ->
                    if (activityResult is Either.Second) {
                        errors.add(activityResult.value.toM360Error())
                    }
                    activityResult.getOrNull()
                }.let {
                    ResourceResult(results = it, errors = errors)
                }
            }

            is Either.Second -> {
                errors.add(activitiesResult.value.toM360Error())
                ResourceResult(results = emptyList(), errors = errors)
            }
        }
    }

    private suspend fun getUsers(paths: List<Path>, courses: List<Course>): Either<Map<Id<IUser>, User>, Throwable> {
        // A path's authorId is used as is, while a course's may be null and is then skipped. toSet
        // removes duplicates, so an author of several items is requested once. Example: paths by A
        // and B plus courses by A and by no one give ids {A, B}.
        val usersIds = (paths.map { it.authorId } + courses.mapNotNull { it.authorId }).toSet()
        // combine folds the repository's result into one Either holding either the id-to-user map
        // or a single Throwable.
        return userRepository
            .getUsers(ids = usersIds, freshness = 1.days)
            .combine()
    }

    private fun extractUsersError(usersOutcome: Either<Map<Id<IUser>, User>, Throwable>): List<M360Error> {
        // A failed user lookup adds exactly one error, and a successful one adds none.
        return usersOutcome.secondOrNull?.let { listOf(it.toM360Error()) } ?: emptyList()
    }

    sealed class Request {
        abstract val query: String
        abstract val sort: Sort
        abstract val pageSize: Int
        abstract val currentPage: Int

        /**
         * oneTypeResults matters only when the saved type is All: it keeps the caller's
         * currentPage instead of forcing page 1.
         */
        data class FullSearch(
            override val query: String,
            override val sort: Sort,
            override val currentPage: Int,
            override val pageSize: Int = DEFAULT_PAGE_SIZE,
            val oneTypeResults: Boolean
        ) : Request()

        /**
         * type and groupId override the saved filters for this request only; nothing is written
         * back to filtersRepository.
         */
        data class DetailSearch(
            override val query: String,
            override val sort: Sort,
            override val pageSize: Int = DEFAULT_PAGE_SIZE,
            override val currentPage: Int = 1,
            val type: FilterType,
            val groupId: String? = null
        ) : Request()
    }

    sealed class Response {
        data class Empty(
            val filtersCount: Int
        ) : Response()

        data class Success(
            val query: String,
            val searchResult: SearchResult,
            val errors: List<M360Error>,
            val filtersCount: Int,
            val filterType: FilterType
        ) : Response()

        /**
         * filtersCount defaults to 0, but every Failure built in this class passes the saved
         * selection's count.
         */
        data class Failure(
            val filtersCount: Int = 0,
            val error: M360Error
        ) : Response()
    }

    /**
     * results holds only items that loaded, and errors holds one entry per failed item load or
     * failed section.
     */
    private data class ResourceResult<R>(
        val results: List<R> = emptyList(),
        val errors: List<M360Error>
    )

    companion object {
        /**
         * Default for both request kinds; FullSearch ignores it and uses 3 per category whenever
         * the saved type is All.
         */
        const val DEFAULT_PAGE_SIZE = 10
    }
}
