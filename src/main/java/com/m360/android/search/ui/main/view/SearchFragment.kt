/*
 * Hosts the search screen in a fragment, drawing it with Compose from a presenter kept in a view
 * model and started with default SearchParams. The presenter's single navigation stream is split
 * by event type, and each type goes to the navigator built for it from the hosting activity.
 * Results from the filter and sort bottom sheets come back as fragment results and are passed to
 * the presenter, whose UI model the screen then redraws.
 */
package com.m360.android.search.ui.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.search.ui.main.SearchScreen
import com.m360.android.util.di.fragmentCustomScope
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.navigation.CourseNavigation
import com.m360.mobile.navigation.CourseNavigator
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.player.navigation.CourseElementNavigation
import com.m360.mobile.player.navigation.CommonCourseElementNavigator
import com.m360.mobile.search.core.model.Sort
import com.m360.mobile.search.navigation.SearchNavigation
import com.m360.mobile.search.navigation.SearchNavigator
import com.m360.mobile.search.ui.main.SearchAnalytics
import com.m360.mobile.search.ui.main.SearchParams
import com.m360.mobile.search.ui.main.SearchPresenter
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.parameter.parametersOf

class SearchFragment : Fragment(), AndroidScopeComponent {
    /**
     * Supplies the Koin scope that AndroidScopeComponent requires, built by fragmentCustomScope
     * under the "filtersScope" name.
     */
    override val scope by fragmentCustomScope("filtersScope")

    companion object {
        // Takes no arguments because the presenter always starts with default SearchParams.
        fun newInstance(): SearchFragment = SearchFragment()
    }

    /**
     * Each navigator is injected lazily with the hosting activity as its parameter, so first
     * access must happen while the fragment is attached; requireActivity throws otherwise.
     */
    private val courseNavigator: CourseNavigator by inject { parametersOf(requireActivity()) }
    private val pathNavigator: PathNavigator by inject { parametersOf(requireActivity()) }
    private val courseElementNavigator: CommonCourseElementNavigator by inject { parametersOf(requireActivity()) }
    private val searchNavigator: SearchNavigator by inject { parametersOf(requireActivity()) }

    //region Analytics
    internal val analytics by inject<SearchAnalytics>()
    //endregion

    //region State & Action
    // Each binding forwards only the navigation events its navigator handles
    internal val presenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<SearchPresenter> { parametersOf(scope) } },
        startPresenter = { start(SearchParams()) },
        bindNavigations = listOf(
            { navigation.filterIsInstance<CourseNavigation>().collect(courseNavigator::navigate) },
            { navigation.filterIsInstance<PathNavigation>().collect(pathNavigator::navigate) },
            { navigation.filterIsInstance<CourseElementNavigation>().collect(courseElementNavigator::navigate) },
            { navigation.filterIsInstance<SearchNavigation>().collect(searchNavigator::navigate) },
        ),
    )
    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listeners are keyed by request-key strings that must match the keys the bottom
        // sheets set their results under.
        super.onViewCreated(view, savedInstanceState)
        // The result bundle is ignored, and the presenter is only told that the filters changed.
        setFragmentResultListener("FilterBottomSheet") { _, _ ->
            presenter.onFilterChanged()
        }
        // The sort arrives as an enum name string, for example "MostRelevant" maps to
        // Sort.MostRelevant, while a missing key or a name matching no entry falls back to
        // MostRelevant.
        setFragmentResultListener("SortBottomSheet") { _, bundle ->
            val sort = bundle.getString("sort")
                ?.let { name -> Sort.entries.find { it.name == name } }
                ?: Sort.MostRelevant
            presenter.onSortSelected(sort)
        }
    }

    /**
     * Builds the view in code as a ComposeView with no layout inflation, so the inflater and
     * container go unused.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                M360Theme {
                    // Collection stops while the lifecycle is below STARTED and resumes with the
                    // latest model.
                    val model by presenter.uiModel.collectAsStateWithLifecycle()

                    // Each callback is wrapped in remember keyed on the presenter, so SearchScreen
                    // gets the same function instances across recompositions and they are rebuilt
                    // only if the presenter instance changes.
                    SearchScreen(
                        uiModel = model,
                        onSearchQueryChanged = remember(presenter) { presenter::onSearchQueryChanged },
                        onBack = null,
                        onFullSearch = remember(presenter) { { query -> presenter.onFullSearch(query) } },
                        onClearSearch = remember(presenter) { presenter::onClearSearch },
                        onSearchResultSelected = remember(presenter) { presenter::onSearchResultSelected },
                        onSeeMoreTapped = remember(presenter) { presenter::onSeeMoreTapped },
                        onErrorBannerClosed = remember(presenter) { presenter::onErrorBannerClosed },
                        onRetry = remember(presenter) { presenter::onRetry },
                        onLoadNextPage = remember(presenter) { { presenter.onLoadNextPage() } },
                        source = null,
                        analytics = analytics,
                        modifier = Modifier.background(M360Theme.colors.backgroundWhite),
                    )
                }
            }
        }
}
