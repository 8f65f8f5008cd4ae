/*
 * Renders the search detail screen from the presenter's state and the activity's fields, routing
 * the screen's callbacks back to them.
 */
package com.m360.android.search.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

class SearchDetailContent(private val activity: SearchDetailActivity) {

    @Composable
    operator fun invoke() {
        // Recomposes whenever uiModel holds a new value.
        val model by activity.presenter.uiModel.collectAsState()
        // Rebuilt on each recomposition from the activity's current fields.
        val args = SearchArgs(
            title = activity.title,
            type = activity.type,
            sort = activity.sort,
            count = activity.count,
            query = activity.query
        )
        // Remembered callbacks keep their identity until the activity or presenter changes;
        // onRetry is recreated each time and restarts the presenter with current type, query and
        // sort.
        SearchDetailScreen(
            uiModel = model,
            args = args,
            onFinish = remember(activity) { SearchDetailActionOne(activity) },
            onSearchResultSelected = remember(activity.presenter) { SearchDetailActionTwo(activity.presenter) },
            onLoadNextPage = remember(activity.presenter) { SearchDetailActionThree(activity.presenter) },
            onRetry = { activity.presenter.start(activity.type, activity.query, activity.sort) },
        )
    }
}
