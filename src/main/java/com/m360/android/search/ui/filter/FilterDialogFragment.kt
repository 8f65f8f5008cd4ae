/*
 * Shows search filters in a bottom sheet that opens fully expanded and cannot be dragged, and
 * draws a Compose screen from the UI model of a FilterPresenter. The presenter comes from the
 * fragment's Koin scope and is started with the query and optional group id read from the
 * arguments. Its navigation events either dismiss the sheet or post an empty fragment result under
 * TAG and then dismiss it. The screen animates between loading, error, content and section-detail
 * states and passes each user action straight to the presenter.
 */
package com.m360.android.search.ui.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.search.databinding.FragmentSearchFilterBinding
import com.m360.android.util.di.fragmentCustomScope
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.search.ui.filter.FilterPresenter
import com.m360.mobile.search.ui.filter.FilterResultNavigation
import com.m360.mobile.search.ui.filter.FilterUiModel
import org.koin.android.ext.android.getKoinScope
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class FilterDialogFragment : BottomSheetDialogFragment(), AndroidScopeComponent {

    private lateinit var binding: FragmentSearchFilterBinding

    /**
     * Koin scope named "filtersScope", created per fragment by fragmentCustomScope; the presenter
     * factory below resolves FilterPresenter through it.
     */
    override val scope: Scope by fragmentCustomScope("filtersScope")

    /**
     * Throws IllegalStateException on first read if the arguments are missing or lack a query, so
     * the fragment must be built with newInstance.
     */
    private val query: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(ARG_QUERY_ID) ?: throw IllegalStateException("Extra query is required")
    }

    /**
     * Null when no group id was passed, since newInstance stores the default null under this key.
     */
    private val groupId: String? by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(ARG_GROUP_ID)
    }

    /**
     * The factory passes the scope it receives as a Koin parameter to FilterPresenter;
     * startPresenter starts it with the argument values, and bindNavigation turns resultNavigation
     * events into dismissal.
     */
    private val presenter: FilterPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<FilterPresenter> { parametersOf(scope) } },
        startPresenter = { start(query, groupId) },
        bindNavigation = {
        resultNavigation.collect {
            when (it) {
                FilterResultNavigation.Cancel -> dismiss()
                // The bundle is empty, so listeners keyed on TAG learn only that a refresh was
                // asked for, with no filter data attached.
                FilterResultNavigation.Refresh -> {
                    setFragmentResult(TAG, bundleOf())
                    dismiss()
                }
            }
        }
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentSearchFilterBinding.inflate(inflater, container, false)
            .apply {
                binding = this
                // Disposes the composition when the view tree's lifecycle is destroyed, so the
                // composition is tied to the fragment's view lifecycle rather than to window
                // detachment.
                content.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                content.setContent {
                    M360Theme {
                        FiltersScreen()
                    }
                }
            }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isFitToContents = false
            isDraggable = false
        }
    }

    @Composable
    fun FiltersScreen(modifier: Modifier = Modifier) {
        val state by presenter.uiModel.collectAsState()
        // Created outside AnimatedContent so the content list keeps its scroll position when the
        // user goes into a section detail and comes back.
        val scrollState = rememberScrollState()
        // contentKey uses the state's class, so only a change of state type animates; a new
        // Content replacing an old Content recomposes in place with no transition.
        AnimatedContent(
            targetState = state,
            modifier = modifier,
            transitionSpec = {
                if (targetState is FilterUiModel.SectionDetail && initialState is FilterUiModel.Content) {
                    // Content to SectionDetail: the detail enters from the right edge (offset
                    // +width) while the list leaves to the left (-width).
                    slideInHorizontally { width -> width } togetherWith
                            slideOutHorizontally { width -> -width }
                } else {
                    (if (targetState is FilterUiModel.Content && initialState is FilterUiModel.SectionDetail) {
                        // The reverse move slides the list back in from the left and the detail
                        // out to the right, mirroring the forward animation.
                        slideInHorizontally { width -> -width } togetherWith
                                slideOutHorizontally { width -> width }
                    } else {
                        // All other changes of state type, such as Loading to Content, crossfade.
                        fadeIn() togetherWith fadeOut()
                    }).using(
                        SizeTransform(clip = false)
                    )
                }
            },
            label = "FiltersStateTransitionAnimation",
            contentKey = { it::class }
        ) { state ->
            when (state) {
                // From the error placeholder, Retry calls start again with the same query and
                // group id.
                FilterUiModel.Loading -> FiltersLoadingView()
                is FilterUiModel.Error -> ErrorPlaceholderView(
                    uiModel = state.error,
                    onRetry = { presenter.start(query, groupId) }
                )

                is FilterUiModel.Content -> FiltersContent(
                    content = state,
                    onCancel = presenter::onCancel,
                    onGroupSelected = presenter::onGroupSelected,
                    onTypeSelected = presenter::onTypeSelected,
                    onSectionSelected = presenter::onSectionSelected,
                    onApply = presenter::onApply,
                    onReset = presenter::onReset,
                    contentScrollState = scrollState
                )

                is FilterUiModel.SectionDetail -> FiltersSectionDetail(
                    model = state,
                    onBack = presenter::onBack,
                    onAction = presenter::onAction,
                    onFilterSelected = presenter::onFilterSelected,
                    onFilterSearchQuery = presenter::onFilterSearchQuery
                )
            }
        }
    }

    /**
     * Centres the loading indicator across the whole sheet.
     */
    @Composable
    private fun FiltersLoadingView() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            LoadingView()
        }
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onCloseScope() {
        super.onCloseScope()
    }

    companion object {
        /**
         * Used as the fragment result key when a refresh is requested.
         */
        const val TAG = "FilterBottomSheet"
        private const val ARG_QUERY_ID = "query"
        private const val ARG_GROUP_ID = "groupId"

        /**
         * Builds the fragment with the query and optional group id stored in its arguments, which
         * the lazy properties read back when the presenter starts.
         */
        fun newInstance(
            query: String,
            groupId: String? = null
        ): FilterDialogFragment {
            return FilterDialogFragment().apply {
                arguments = bundleOf(
                    ARG_GROUP_ID to groupId,
                    ARG_QUERY_ID to query
                )
            }
        }
    }
}
