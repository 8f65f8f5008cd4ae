/*
 * Turns search results into the content models of the search screen. Quick search items become a
 * flat list of labelled entries with navigation targets, and an empty list becomes Empty. A full
 * search result becomes up to three sections (courses, paths, activities), whose training rows
 * come from the two injected mappers. The mapper also derives the partial error, see more and
 * paging flags. The class keeps no state between calls, and all text and icons are looked up by
 * resource key through Strings and Drawables.
 */
package com.m360.mobile.search.ui.main

import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.ui.mapper.CourseToTrainingUiModelMapper
import com.m360.mobile.design.CourseElementUiModel
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.id.toId
import com.m360.mobile.path.ui.PathToTrainingUiModelMapper
import com.m360.mobile.search.core.model.FilterType
import com.m360.mobile.search.core.model.QuickSearchItem
import com.m360.mobile.search.core.model.SearchCourseElement
import com.m360.mobile.search.core.model.SearchResult
import com.m360.mobile.search.ui.main.SearchResultItemUiModel.CourseElementItem
import com.m360.mobile.search.ui.main.SearchResultItemUiModel.TrainingItem
import com.m360.mobile.search.ui.main.SearchResultNavigation.CourseElementNavigation
import com.m360.mobile.search.ui.main.SearchResultNavigation.TrainingNavigation
import com.m360.mobile.search.ui.main.SearchUiModel.Content.Empty
import com.m360.mobile.search.ui.main.SearchUiModel.Content.FullSearch
import com.m360.mobile.search.ui.main.SearchUiModel.Content.QuickSearch
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

class SearchUiModelMapper(
    private val pathToTrainingUiModelMapper: PathToTrainingUiModelMapper,
    private val courseToTrainingUiModelMapper: CourseToTrainingUiModelMapper,
) {
    /**
     * Titles are trimmed, and each entry's navigation target is built from the item's originalId
     * rather than from a parsed id.
     */
    fun mapQuickSearch(results: List<QuickSearchItem>): SearchUiModel.Content {
        if (results.isEmpty()) return Empty

        val searchUiModels = results.map { searchResult ->
            when (searchResult) {
                is QuickSearchItem.Course -> searchResult.toUiModel()
                is QuickSearchItem.Path -> searchResult.toUiModel()
                is QuickSearchItem.Activity -> searchResult.toUiModel()
            }
        }

        return QuickSearch(searchUiModels)
    }

    /**
     * shouldFetchNextPage on the returned FullSearch depends on both flags computed here. For
     * example, with the All filter, 5 courses and 3 paths loaded, and totals of 5 and 3, see more
     * is visible and hasNextPage is false, so no next page is fetched.
     */
    fun mapFullSearch(
        result: SearchResult,
        errors: List<M360Error>,
        filterType: FilterType,
    ): SearchUiModel.Content.FullSearch {
        // Sections always appear in course, path, activity order. A section with no loaded items
        // becomes null through takeIf and is dropped by listOfNotNull.
        val sections = listOfNotNull(
            getCourseSectionUiModel(result).takeIf { it.items.isNotEmpty() },
            getPathSectionUiModel(result).takeIf { it.items.isNotEmpty() },
            getActivitySectionUiModel(result).takeIf { it.items.isNotEmpty() },
        )

        val hasPartialError = errors.isNotEmpty()

        // See more is shown only under the All filter and only when at least two sections have
        // loaded items. Any single-type filter hides it, which lets paging take over.
        val isSeeMoreVisible = filterType == FilterType.All && getNumberOfSection(result) > 1
        // The sum uses the server totals, not the loaded item lists. Totals of 4, 3 and 3 give 10,
        // so hasNextPage is true, while 4, 3 and 2 give 9, so it is false.
        val hasNextPage = getNumberOfItems(result) >= 10

        return FullSearch(
            sections = sections,
            hasPartialError = hasPartialError,
            hasNextPage = hasNextPage,
            isSeeMoreVisible = isSeeMoreVisible,
        )
    }

    /**
     * Builds all three section models again, including their item mapping and string lookups, and
     * counts those whose loaded item list is not empty.
     */
    private fun getNumberOfSection(result: SearchResult): Int {
        val sections = listOf(
            getCourseSectionUiModel(result),
            getPathSectionUiModel(result),
            getActivitySectionUiModel(result),
        )
        return sections.count { it.items.isNotEmpty() }
    }

    private fun getNumberOfItems(result: SearchResult): Int {
        return result.courses.totalResults +
            result.paths.totalResults +
            result.activities.totalResults
    }

    /**
     * The section count is the server's totalResults and can exceed the number of mapped items.
     * The users from the same result are passed so the path mapper can resolve users for each row.
     */
    private fun getPathSectionUiModel(result: SearchResult): SearchResultSectionUiModel {
        val sectionPathTitle = Strings.get("search_section_paths")
        val sectionPathQuantity = result.paths.totalResults
        val sectionPathItems = result.paths.results.map { path ->
            TrainingItem(
                pathToTrainingUiModelMapper.map(
                    path = path,
                    users = result.users,
                ),
                TrainingNavigation(trainingId = TrainingId(path.id.raw, TrainingType.PATH)),
            )
        }
        return SearchResultSectionUiModel(
            title = sectionPathTitle,
            count = sectionPathQuantity,
            items = sectionPathItems,
            type = SearchResultSectionType.PATH,
        )
    }

    /**
     * Mirrors the path section: count comes from totalResults, and each course row pairs the
     * course mapper's model with a COURSE navigation target.
     */
    private fun getCourseSectionUiModel(result: SearchResult): SearchResultSectionUiModel {
        val sectionCourseTitle = Strings.get("search_section_courses")
        val sectionCourseQuantity = result.courses.totalResults
        val sectionCourseItems = result.courses.results.map { course ->
            TrainingItem(
                courseToTrainingUiModelMapper.map(
                    course = course,
                    users = result.users,
                ),
                TrainingNavigation(trainingId = TrainingId(course.id.raw, TrainingType.COURSE)),
            )
        }
        return SearchResultSectionUiModel(
            title = sectionCourseTitle,
            count = sectionCourseQuantity,
            items = sectionCourseItems,
            type = SearchResultSectionType.COURSE,
        )
    }

    private fun getActivitySectionUiModel(result: SearchResult): SearchResultSectionUiModel {
        val sectionActivityTitle = Strings.get("search_section_activities")
        val sectionActivityQuantity = result.activities.totalResults
        // Navigation takes the element id and type from the nested courseElement, and converts the
        // raw courseId with toId.
        val sectionActivityItems = result.activities.results.map { activity ->
            CourseElementItem(
                activity.toUiModel(),
                CourseElementNavigation(
                    id = activity.courseElement.id,
                    courseId = activity.courseId.toId(),
                    courseElementType = activity.courseElement.type,
                ),
            )
        }
        return SearchResultSectionUiModel(
            title = sectionActivityTitle,
            count = sectionActivityQuantity,
            items = sectionActivityItems,
            type = SearchResultSectionType.ACTIVITY,
        )
    }
}

/**
 * Only the course id is passed; no course name is looked up here.
 */
private fun SearchCourseElement.toUiModel() = CourseElementUiModel(
    id = courseElement.id.raw,
    icon = courseElement.type.mapIcon(),
    title = name,
    type = courseElement.type.raw,
    courseId = courseId,
    isClickable = true,
)

/**
 * Several types share icons: POLL uses the question icon, and EXTERNAL_CONTENT uses the media
 * icon. Because this when has no else branch, a new CourseElementType value will not compile until
 * it is mapped here.
 */
private fun CourseElementType.mapIcon() = when (this) {
    CourseElementType.SHEET -> Drawables.getRes("ic_course_element_sheet")
    CourseElementType.MEDIA -> Drawables.getRes("ic_course_element_media")
    CourseElementType.QUESTION -> Drawables.getRes("ic_course_element_question")
    CourseElementType.POLL -> Drawables.getRes("ic_course_element_question")
    CourseElementType.EXTERNAL_CONTENT -> Drawables.getRes("ic_course_element_media")
}

private fun QuickSearchItem.Course.toUiModel() = QuickSearchItemUiModel(
    title = name.trim(),
    type = getTypeLabel(),
    navigation = TrainingNavigation(TrainingId(originalId, TrainingType.COURSE)),
)

private fun QuickSearchItem.Path.toUiModel() = QuickSearchItemUiModel(
    title = name.trim(),
    type = getTypeLabel(),
    navigation = TrainingNavigation(TrainingId(originalId, TrainingType.PATH)),
)

/**
 * Inside this argument list, courseElementType takes the activity's own type property, not the
 * label passed as type above. Both the element id and the course id are converted with toId.
 */
private fun QuickSearchItem.Activity.toUiModel() = QuickSearchItemUiModel(
    title = name.trim(),
    type = getTypeLabel(),
    navigation = CourseElementNavigation(
        id = originalId.toId(),
        courseId = courseId.toId(),
        courseElementType = type,
    ),
)

/**
 * Picks the localized label by subtype, so the quick search list shows each result's kind next to
 * its title.
 */
private fun QuickSearchItem.getTypeLabel() = when (this) {
    is QuickSearchItem.Course -> Strings.get("course_label")
    is QuickSearchItem.Path -> Strings.get("path_label")
    is QuickSearchItem.Activity -> Strings.get("activity_label")
}
