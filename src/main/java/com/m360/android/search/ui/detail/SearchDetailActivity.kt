/*
 * Shows the full result list for one search section on a Compose screen. createIntent writes the
 * section type, title, query, sort, optional count, group id and default-filter flag into Intent
 * extras, and the activity reads them back through the extra delegates. The presenter is kept in a
 * view model, built from the Koin scope and started with five of those extras. Its navigation
 * events go to four injected navigators, each of which gets this activity as a parameter.
 */
package com.m360.android.search.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.android.util.di.activityCustomScope
import com.m360.mobile.home.navigation.HomeNavigator
import com.m360.mobile.navigation.CourseNavigator
import com.m360.mobile.navigation.collect
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.player.navigation.CommonCourseElementNavigator
import com.m360.mobile.search.core.model.Sort
import com.m360.mobile.search.ui.detail.SearchDetailPresenter
import com.m360.mobile.search.ui.main.SearchResultSectionType
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class SearchDetailActivity : AppCompatActivity(), AndroidScopeComponent {
    /**
     * Koin scope named "filtersScope"; the presenter factory below receives a scope and passes it
     * to SearchDetailPresenter as a parameter.
     */
    override val scope: Scope by activityCustomScope("filtersScope", false)
    private val courseNavigator: CourseNavigator by inject { parametersOf(this) }
    private val pathNavigator: PathNavigator by inject { parametersOf(this) }
    private val homeNavigator: HomeNavigator by inject { parametersOf(this) }
    private val courseElementNavigator: CommonCourseElementNavigator by inject { parametersOf(this) }

    internal val query by extra<String>(ARG_QUERY)
    internal val type by extra<SearchResultSectionType>(ARG_SECTION_TYPE)
    internal val sort by extra<Sort>(ARG_SORT)
    /**
     * Nullable because createIntent only adds this extra when a count is given.
     */
    internal val count by extra<Int?>(ARG_COUNT)
    internal val title by extra<String>(ARG_TITLE)
    private val groupId by extra<String?>(ARG_GROUP_ID)
    private val loadDefaultFilters by extra<Boolean>(ARG_DEFAULT_FILTERS)

    /**
     * start gets type, query, sort, groupId and loadDefaultFilters; count and title are not passed
     * to it. Each navigation binding sends the presenter's navigation events to one navigator.
     */
    internal val presenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<SearchDetailPresenter> { parametersOf(scope) } },
        startPresenter = { start(type, query, sort, groupId, loadDefaultFilters) },
        bindNavigations = listOf(
            { navigation.collect(courseNavigator) },
            { navigation.collect(pathNavigator) },
            { navigation.collect(homeNavigator) },
            { navigation.collect(courseElementNavigator) },
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                // SearchDetailContent is built with this activity and then invoked at once as the
                // composable body.
                SearchDetailContent(this)()
            }
        }
    }

    companion object {
        private const val ARG_COUNT = "count"
        private const val ARG_DEFAULT_FILTERS = "loadDefaultFilters"
        private const val ARG_GROUP_ID = "groupId"
        private const val ARG_QUERY = "query"
        private const val ARG_SECTION_TYPE = "sectionType"
        private const val ARG_SORT = "sort"
        private const val ARG_TITLE = "title"

        fun createIntent(
            context: Context,
            sectionType: SearchResultSectionType,
            title: String,
            query: String = "",
            sort: Sort = Sort.MostRelevant,
            count: Int? = null,
            groupId: String? = null,
            loadDefaultFilters: Boolean = false,
        ): Intent {
            // If the caller passes only context, section type and title, the query is "", the sort
            // is MostRelevant, groupId is null and loadDefaultFilters is false.
            return Intent(context, SearchDetailActivity::class.java)
                .putExtra(ARG_SECTION_TYPE, sectionType)
                .putExtra(ARG_QUERY, query)
                .putExtra(ARG_SORT, sort)
                .putExtra(ARG_TITLE, title)
                .putExtra(ARG_GROUP_ID, groupId)
                .putExtra(ARG_DEFAULT_FILTERS, loadDefaultFilters)
                .apply {
                    // Written only when non-null, so a missing count leaves the extra out instead
                    // of storing a placeholder number.
                    count?.let { putExtra(ARG_COUNT, it) }
                }
        }
    }
}
