/*
 * Turns a decoded search response into the domain SearchResults by joining each hit with side data
 * the caller has already loaded: summarized programs, paths, path trackings and users. map is the
 * entry point and maps each category separately through the private helpers, finding authors in
 * usersMap. When side data is missing, user hits, path hits and incomplete activities are dropped,
 * while programs and courses are kept with a null author.
 */
package com.m360.android.search.data.api.mapper

import com.m360.android.core.course.data.mapper.toEntity
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.program.core.entity.SummarizedProgram
import com.m360.android.core.training.core.entity.Progress
import com.m360.android.core.user.core.entity.User
import com.m360.android.search.core.entity.SearchResults
import com.m360.android.search.core.entity.SearchResultsActivity
import com.m360.android.search.core.entity.SearchResultsCount
import com.m360.android.search.core.entity.SearchResultsCourse
import com.m360.android.search.core.entity.SearchResultsGroup
import com.m360.android.search.core.entity.SearchResultsPath
import com.m360.android.search.core.entity.SearchResultsProgram
import com.m360.android.search.data.api.entity.ApiSearchResultActivity
import com.m360.android.search.data.api.entity.ApiSearchResultCourse
import com.m360.android.search.data.api.entity.ApiSearchResultGroup
import com.m360.android.search.data.api.entity.ApiSearchResultProgram
import com.m360.android.search.data.api.entity.ApiSearchResults
import com.m360.android.search.data.api.entity.ApiSearchResultsCount
import com.m360.mobile.path.data.Path
import com.m360.mobile.path.data.PathTracking
import java.util.Locale
import javax.inject.Inject

internal class SearchResultsMapper @Inject constructor() {

    /**
     * Each map argument is keyed by entity id, and each category keeps the API's order.
     */
    fun map(
        apiResults: ApiSearchResults,
        programsMap: Map<String, SummarizedProgram>,
        paths: Map<String, Path>,
        pathTrackings: Map<String, PathTracking>,
        usersMap: Map<String, User>
    ): SearchResults {
        // A missing count block gives zero for every category instead of null.
        val count = getResultsCount(apiResults.count)
        // A program's author takes two lookups: the program id to its SummarizedProgram, then that
        // program's authorId to a User.
        val programs = apiResults.programs.map { program ->
            val author = getAuthor(programsMap, usersMap, program)
            mapProgram(program, author)
        }
        val mappedPaths = apiResults.paths.mapNotNull { path ->
            val author = usersMap[path.authorId]
            val pathId = path.id
            // Paths with no tracking entry or no Path are skipped rather than failing
            // the whole result.
            val pathTracking = pathTrackings[pathId] ?: return@mapNotNull null
            // Both maps must hold the id; for example, a path that is in paths but not in
            // pathTrackings is left out.
            val domainPath = paths[pathId] ?: return@mapNotNull null
            mapPath(domainPath, pathTracking, author)
        }
        // Courses are never dropped, and an authorId not found in usersMap just gives a null
        // author.
        val courses = apiResults.courses.map { course ->
            val author = usersMap[course.authorId]
            mapCourse(course, author)
        }
        // The API user hit only supplies its id, and the User itself comes from usersMap, so ids
        // missing from it are dropped.
        val users = apiResults.users.mapNotNull { usersMap[it.id] }
        val groups = apiResults.groups.map { mapGroups(it) }
        // Activities without a name, courseId or collection come back as null here and are
        // filtered out.
        val activities = apiResults.activities.mapNotNull { mapActivities(it) }
        return SearchResults(
            resultsCounts = count,
            programs = programs,
            paths = mappedPaths,
            courses = courses,
            users = users,
            groups = groups,
            activities = activities,
        )
    }

    private fun getResultsCount(count: ApiSearchResultsCount?) = SearchResultsCount(
        programs = count?.programs ?: 0,
        paths = count?.paths ?: 0,
        courses = count?.courses ?: 0,
        users = count?.users ?: 0,
        groups = count?.groups ?: 0,
        activities = count?.activities ?: 0
    )

    private fun mapProgram(
        program: ApiSearchResultProgram,
        author: User?
    ) = SearchResultsProgram(
        id = program.id,
        name = program.name,
        author = author,
        progress = Progress.Factory.newInstanceFromProgram(progress = program.progress)
    )

    /**
     * Returns null when the program id is not in programsMap or its authorId is not in usersMap.
     */
    private fun getAuthor(
        programsMap: Map<String, SummarizedProgram>,
        usersMap: Map<String, User>,
        it: ApiSearchResultProgram
    ) = programsMap[it.id]?.let { program -> usersMap[program.authorId] }

    private fun mapPath(
        path: Path,
        pathTracking: PathTracking,
        author: User?
    ): SearchResultsPath {
        val progress = Progress.Factory.newInstance(progress = pathTracking.progress)
        // Progress is attached only when the tracking is enrolled, so a path the user is not
        // enrolled in gets null progress.
        return SearchResultsPath(
            id = path.id,
            name = path.name,
            libraryImage = path.libraryImage,
            author = author,
            progress = progress.takeIf { pathTracking.isEnrolled },
        )
    }

    private fun mapCourse(
        course: ApiSearchResultCourse,
        author: User?
    ) = SearchResultsCourse(
        id = course.id,
        name = course.name,
        author = author,
        progress = Progress.Factory.newInstance(progress = course.progress),
        isMobileFriendly = course.mobileFriendly,
        externalContent = course.externalContent?.toEntity()
    )

    /**
     * Copies the member ids and the user count field as given, without checking one against the
     * other.
     */
    private fun mapGroups(group: ApiSearchResultGroup) = SearchResultsGroup(
        id = group.id,
        name = group.name,
        usersId = group.users,
        usersCount = group.nbUsers
    )

    private fun mapActivities(activity: ApiSearchResultActivity): SearchResultsActivity? {
        // Checking these up front lets smart casts pass non-null name, courseId and collection to
        // the constructor below.
        if (activity.name == null || activity.courseId == null || activity.collection == null) {
            return null
        }
        // The collection's name is upper-cased with the English locale so the result does not
        // depend on the device locale, and it must then match a CourseElementType constant name.
        return SearchResultsActivity(
            id = activity.id,
            name = activity.name,
            courseId = activity.courseId,
            collection = CourseElementType.valueOf(
                activity.collection.name.uppercase(Locale.ENGLISH)
            )
        )
    }
}
