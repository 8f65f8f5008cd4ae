/*
 * Hosts the search screen: the launch options are read back from Intent extras, turned into
 * SearchParams and used to start a SearchPresenter obtained from Koin. The presenter's navigation
 * events are collected by four navigators, each built with this activity as its Koin parameter.
 * Results from the filter and sort bottom sheets arrive through fragment result listeners and are
 * passed on to the presenter. The Compose UI comes from SearchActivityContent inside M360Theme.
 * The extra keys written by createIntent must match the keys the properties read.
 */
package com.m360.android.search.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.android.util.di.activityCustomScope
import com.m360.mobile.navigation.CourseNavigator
import com.m360.mobile.navigation.collect
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.player.navigation.CommonCourseElementNavigator
import com.m360.mobile.search.core.model.Sort
import com.m360.mobile.search.navigation.SearchNavigator
import com.m360.mobile.search.ui.main.SearchAnalytics
import com.m360.mobile.search.ui.main.SearchParams
import com.m360.mobile.search.ui.main.SearchPresenter
import com.m360.mobile.search.ui.main.SearchResultSectionType
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class SearchActivity : AppCompatActivity(), AndroidScopeComponent {
    /**
     * Exposed through AndroidScopeComponent under the "filtersScope" name, so Koin lookups from
     * this activity can use this scope.
     */
    override val scope: Scope by activityCustomScope("filtersScope")
    /**
     * Each navigator is resolved lazily on first access and receives this activity as its
     * parameter.
     */
    private val courseNavigator by inject<CourseNavigator>(parameters = { parametersOf(this) })
    private val pathNavigator by inject<PathNavigator>(parameters = { parametersOf(this) })
    private val courseElementNavigator by inject<CommonCourseElementNavigator>(parameters = { parametersOf(this) })
    private val searchNavigator by inject<SearchNavigator>(parameters = { parametersOf(this) })
    val analytics by inject<SearchAnalytics>()

    val groupId: String? by extra("groupId")
    private val type: SearchResultSectionType? by extra("type")
    private val sort: Sort? by extra("sort")
    /**
     * A getter rather than an extra delegate, because the list is stored as a string ArrayList; it
     * is re-read on every access and yields an empty list when the extra is absent.
     */
    private val tagIds: List<String> get() = intent.getStringArrayListExtra("tagIds")?.toList() ?: emptyList()
    private val catalogId: String? by extra("catalogId")
    private val query: String? by extra("query")
    private val providerSource: String? by extra("providerSource")
    private val lang: String? by extra("lang")

    /**
     * Koin creates the presenter, passing the argument given to createPresenter; start then
     * receives SearchParams built from the extras above.
     */
    val presenter: SearchPresenter by presenterInViewModel(
        createPresenter = { get<SearchPresenter> { parametersOf(it) } },
        startPresenter = {
            start(
                SearchParams(
                    groupId = groupId,
                    type = type,
                    sort = sort,
                    tagIds = tagIds,
                    catalogId = catalogId,
                    query = query,
                    providerSource = providerSource,
                    lang = lang,
                ),
            )
        },
        // Forward the presenter's navigation events to each navigator
        bindNavigations = listOf(
            { navigation.collect(courseNavigator) },
            { navigation.collect(pathNavigator) },
            { navigation.collect(courseElementNavigator) },
            { navigation.collect(searchNavigator) },
        ),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This result's bundle is ignored: the presenter is only told that filters changed. With
        // this activity as lifecycle owner, results are delivered only while the activity is
        // started.
        supportFragmentManager.setFragmentResultListener(
            "FilterBottomSheet",
            this,
        ) { _, _ ->
            presenter.onFilterChanged()
        }

        supportFragmentManager.setFragmentResultListener(
            "SortBottomSheet",
            this,
        ) { _, bundle ->
            val selectedSort = bundle.getString("sort")
                ?.let { sortKey -> Sort.entries.firstOrNull { it.name == sortKey } }
                ?: Sort.MostRelevant
            presenter.onSortSelected(selectedSort)
        }

        setContent {
            M360Theme {
                // The activity is passed in so the content can reach the presenter and analytics.
                SearchActivityContent(this).Content()
            }
        }
    }

    companion object {
        /**
         * Every extra is written even when its value is null, and tagIds is copied into a new
         * ArrayList. Each key here must match the key read by the corresponding property.
         */
        fun createIntent(
            context: Context,
            groupId: String? = null,
            type: SearchResultSectionType? = null,
            sort: Sort? = null,
            tagIds: List<String> = emptyList(),
            catalogId: String? = null,
            query: String? = null,
            providerSource: String? = null,
            lang: String? = null,
        ): Intent = Intent(context, SearchActivity::class.java)
            .putExtra("groupId", groupId)
            .putExtra("type", type)
            .putExtra("sort", sort)
            .putStringArrayListExtra("tagIds", ArrayList(tagIds))
            .putExtra("catalogId", catalogId)
            .putExtra("query", query)
            .putExtra("providerSource", providerSource)
            .putExtra("lang", lang)
    }
}
