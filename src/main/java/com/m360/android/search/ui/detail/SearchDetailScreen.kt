/*
 * Renders the search detail screen: a layout with a back action and a title wraps a body chosen
 * from the ui model's state, which is a results list, an error with retry, a loading view or an
 * empty view for the query. The title adds the result count when the args carry one. Module-level
 * sample data builds one question course element result. A preview provider feeds the screen each
 * of the four states with the same args.
 */
package com.m360.android.search.ui.detail

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.preview.PreviewParams.Data
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.search.R
import com.m360.android.search.ui.main.view.searchViews.SearchEmptyView
import com.m360.android.search.ui.main.view.searchViews.SearchErrorView
import com.m360.android.search.ui.main.view.searchViews.SearchLoadingView
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.CourseElementUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.search.core.model.Sort
import com.m360.mobile.search.ui.detail.SearchDetailUiModel
import com.m360.mobile.search.ui.main.SearchResultItemUiModel
import com.m360.mobile.search.ui.main.SearchResultNavigation
import com.m360.mobile.search.ui.main.SearchResultSectionType

/**
 * Shared preview args; because count is 12 rather than null, previews render the formatted count
 * title.
 */
private val args = SearchArgs("Paths", SearchResultSectionType.PATH, Sort.MostRelevant, 12, "Query")

private val element = CourseElementUiModel(
    "id",
    R.drawable.ic_course_element_question,
    "Course on horses",
    CourseElementType.QUESTION.raw,
    "id",
    true
)

/**
 * Navigation target carried by the sample item; it is what the list would hand to
 * onSearchResultSelected on a click.
 */
internal val navigation = SearchResultNavigation.CourseElementNavigation(
    Id<ICourseElement>("id"),
    Id<ICourse>("id"),
    CourseElementType.QUESTION
)

/**
 * Pairs the display model with its navigation target, so the list can show and route the same
 * result.
 */
private val item = SearchResultItemUiModel.CourseElementItem(element, navigation)

@Composable
fun SearchDetailScreen(
    uiModel: SearchDetailUiModel,
    args: SearchArgs,
    onFinish: () -> Unit,
    onSearchResultSelected: (SearchResultNavigation) -> Unit,
    onLoadNextPage: () -> Unit,
    onRetry: () -> Unit
) {
    // A non-null count goes with the title into the format string; a null count leaves the bare
    // title, so no count text appears.
    val title = args.count?.let { stringResource(R.string.search_detail_title_format, args.title, it) } ?: args.title
    SearchDetailLayout(onFinish, title) {
        // Only Content uses the section type and the paging callback, only Error wires onRetry,
        // and Empty is given the query so it can show what was searched.
        when (uiModel) {
            is SearchDetailUiModel.Content -> SearchDetailListView(
                uiModel,
                args.type,
                onSearchResultSelected,
                onLoadNextPage
            )
            is SearchDetailUiModel.Error -> SearchErrorView(uiModel.error, onRetry = onRetry)
            is SearchDetailUiModel.Loading -> SearchLoadingView()
            is SearchDetailUiModel.Empty -> SearchEmptyView(args.query)
        }
    }
}

@Preview
@Composable
private fun SearchDetailScreenPreview(
    @PreviewParameter(SearchScreenProvider::class) param: Data<Pair<SearchDetailUiModel, SearchArgs>>
) {
    M360Theme {
        Surface(Modifier.fillMaxSize()) {
            // Every callback is a no-op because the preview only renders each state.
            SearchDetailScreen(param.value().first, param.value().second, {}, {}, {}, {})
        }
    }
}

/**
 * One preview each for Empty, Error, Loading and Content, all sharing args; Content holds the
 * single sample item.
 */
private class SearchScreenProvider : PreviewParams<Pair<SearchDetailUiModel, SearchArgs>>(
    object : Data<Pair<SearchDetailUiModel, SearchArgs>> {
        @Composable
        override fun value(): Pair<SearchDetailUiModel, SearchArgs> = SearchDetailUiModel.Empty to args
    },
    object : Data<Pair<SearchDetailUiModel, SearchArgs>> {
        @Composable
        override fun value(): Pair<SearchDetailUiModel, SearchArgs> =
            SearchDetailUiModel.Error(ErrorUiModel.generic) to args
    },
    object : Data<Pair<SearchDetailUiModel, SearchArgs>> {
        @Composable
        override fun value(): Pair<SearchDetailUiModel, SearchArgs> = SearchDetailUiModel.Loading to args
    },
    object : Data<Pair<SearchDetailUiModel, SearchArgs>> {
        @Composable
        override fun value(): Pair<SearchDetailUiModel, SearchArgs> =
            SearchDetailUiModel.Content(listOf(item), true, true) to args
    },
)
