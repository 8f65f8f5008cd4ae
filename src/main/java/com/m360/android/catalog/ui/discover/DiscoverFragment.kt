/*
 * Shows a group's discover screen by rendering the states a DiscoverPresenter emits and passing
 * user actions back to it. The presenter lives in a ViewModel. Each ui model it emits goes through
 * bindUiModel, which picks a child of a ViewFlipper (loading, placeholder, online content or
 * offline content) and sets the swipe-refresh state. Navigation events are split by type and
 * passed to activity-bound navigators injected with Koin. The presenter is started in
 * onViewCreated, and only when the arguments hold a group id; it is also told whether the device
 * language differs from the one saved in the instance state.
 */
package com.m360.android.catalog.ui.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import com.m360.android.catalog.databinding.FragmentDiscoverBinding
import com.m360.android.catalog.ui.main.view.DiscoverContentView
import com.m360.android.catalog.ui.main.view.DiscoverOfflineContentView
import com.m360.android.catalog.ui.main.view.TrainingAdapter
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.training.TrainingDiscoverUiModel
import com.m360.android.util.presenterInViewModel
import com.m360.android.util.navigator.AndroidExternalNavigator
import com.m360.mobile.catalog.navigation.DiscoverNavigation
import com.m360.mobile.catalog.navigation.DiscoverNavigator
import com.m360.mobile.catalog.ui.model.DiscoverSectionUiModel
import com.m360.mobile.catalog.ui.model.DiscoverUiModel
import com.m360.mobile.catalog.ui.model.SlideUiModel
import com.m360.mobile.catalog.ui.presenter.DiscoverPresenter
import com.m360.mobile.course.navigation.CourseNavigation
import com.m360.mobile.course.navigation.CourseNavigator
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.group.ui.WithGroup
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.program.navigation.ProgramNavigation
import com.m360.mobile.program.navigation.ProgramNavigator
import com.m360.mobile.search.navigation.SearchNavigation
import com.m360.mobile.search.navigation.SearchNavigator
import com.m360.mobile.util.Id
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.toId
import com.m360.mobile.util.navigation.ExternalNavigation
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

internal class DiscoverFragment :
    Fragment(),
    WithGroup {

    /**
     * Resolved once, on first access; it is null when there are no arguments or no "argGroupId"
     * string, and then onViewCreated never starts the presenter.
     */
    override val groupId: Id<IGroup>? by lazy {
        arguments?.getString("argGroupId")?.toId()
    }

    /**
     * startPresenter is empty because starting needs the group id and the language check, which
     * onViewCreated supplies.
     */
    internal val presenter: DiscoverPresenter by presenterInViewModel(
        createPresenter = {
            getKoinScope().get<DiscoverPresenter>(parameters = { parametersOf(it) })
        },
        startPresenter = {},
        bindUiModel = {
            uiModel.collect {
                bindUiModel(it)
            }
        },
        bindNavigations = listOf(
            {
                // Each lambda collects the shared navigation flow separately and keeps only one
                // subtype, so an event of a type not listed here reaches none of these navigators.
                navigation.filterIsInstance<CourseNavigation>().collect {
                    courseNavigator.navigate(it)
                }
            },
            { navigation.filterIsInstance<DiscoverNavigation>().collect { discoverNavigator.navigate(it) } },
            { navigation.filterIsInstance<PathNavigation>().collect { pathNavigator.navigate(it) } },
            { navigation.filterIsInstance<ProgramNavigation>().collect { programNavigator.navigate(it) } },
            { navigation.filterIsInstance<ExternalNavigation>().collect { externalNavigator.navigate(it) } },
            { navigation.filterIsInstance<SearchNavigation>().collect { navigateToSearch(it) } },
        ),
    )

    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDiscoverBinding

    /**
     * The injection is lazy, so requireActivity runs on first use and throws if the fragment is
     * not attached to an activity at that moment.
     */
    private val courseNavigator: CourseNavigator by inject { parametersOf(requireActivity()) }
    private val programNavigator: ProgramNavigator by inject { parametersOf(requireActivity()) }
    private val discoverNavigator: DiscoverNavigator by inject { parametersOf(requireActivity()) }
    private val pathNavigator: PathNavigator by inject { parametersOf(requireActivity()) }
    private val searchNavigator: SearchNavigator by inject { parametersOf(requireActivity()) }
    private val externalNavigator: AndroidExternalNavigator by inject { parametersOf(requireActivity()) }
    private val localeRepository: LocaleRepository by inject()

    /**
     * The host sets this; the default does nothing, so the placeholder's action button is inert
     * until a host replaces it.
     */
    var onRedirectToHomeGroup: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDiscoverBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired before the presenter is started.
        initViews()
        val didLanguageChange = didLanguageChange(savedInstanceState)
        groupId?.let { presenter.start(it, didLanguageChange) }
    }

    /**
     * On first creation savedInstanceState is null, so lang equals the device language and the
     * result is false; if "fr" was saved and the device now reports "en", the result is true.
     */
    private fun didLanguageChange(savedInstanceState: Bundle?): Boolean {
        val deviceLanguage = localeRepository.deviceLanguage
        val lang = savedInstanceState?.getString(LANG) ?: deviceLanguage

        return lang != deviceLanguage
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current language so that the next recreation can detect a change.
        outState.putString(LANG, localeRepository.deviceLanguage)
    }

    private fun initViews() {
        binding.searchEditText.setOnClickListener {
            presenter.onSearchSelected()
        }
        binding.refreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }
        binding.placeholderView.setOnActionButtonClickListener {
            onRedirectToHomeGroup()
        }
        binding.banner.setContent {
            M360Theme {
                // DiscoverAlertHost is built with this fragment and then invoked inside the theme.
                DiscoverAlertHost(this@DiscoverFragment)()
            }
        }
    }

    internal fun bindUiModel(uiModel: DiscoverUiModel) {
        when (uiModel) {
            is DiscoverUiModel.Content -> showContent(uiModel)
            is DiscoverUiModel.Error -> showError(uiModel)
            DiscoverUiModel.Loading -> showLoading()
            is DiscoverUiModel.Empty -> showEmpty(uiModel)
            is DiscoverUiModel.OfflineContent -> showOfflineContent(uiModel)
        }
    }

    /**
     * Pull-to-refresh stays enabled, and the spinner follows the model's loading flag.
     */
    private fun showContent(uiModel: DiscoverUiModel.Content) {
        updateRefreshLayoutState(true, uiModel.loading)
        // The cast below relies on the flipper child at the CONTENT ordinal being a
        // DiscoverContentView.
        binding.viewFlipper.setDisplayedChild(ViewState.CONTENT)
        (binding.viewFlipper.currentView as DiscoverContentView).apply {
            // A new listener is attached on every bind; it only forwards to the presenter, so
            // replacing it loses no state.
            listener = ContentListener()
            useBigItems = false
            setContent(uiModel.sections)
        }
    }

    private fun showError(uiModel: DiscoverUiModel.Error) {
        // Errors disable pull-to-refresh.
        updateRefreshLayoutState(false, false)
        // Unlike the setDisplayedChild helper, this assigns the child even when it is already
        // shown.
        binding.viewFlipper.displayedChild = ViewState.PLACEHOLDER.ordinal
        (binding.viewFlipper.currentView as PlaceholderView).bind(uiModel.error)
    }

    /**
     * Loading switches the view first, then disables refresh and clears the spinner.
     */
    private fun showLoading() {
        binding.viewFlipper.setDisplayedChild(ViewState.LOADING)
        updateRefreshLayoutState(false, false)
    }

    private fun showEmpty(uiModel: DiscoverUiModel.Empty) {
        // An empty result keeps pull-to-refresh enabled so the user can reload by pulling.
        updateRefreshLayoutState(true, false)
        // The empty state's fields are mapped onto ErrorUiModel so the same PlaceholderView can
        // show them.
        val model = ErrorUiModel(
            icon = uiModel.illustration,
            title = uiModel.title,
            errorDescription = uiModel.message,
            actionText = uiModel.actionTitle,
        )
        binding.viewFlipper.displayedChild = ViewState.PLACEHOLDER.ordinal
        (binding.viewFlipper.currentView as PlaceholderView).bind(model)
    }

    /**
     * Offline content follows the online path but uses the flipper child at the OFFLINE_CONTENT
     * ordinal.
     */
    private fun showOfflineContent(uiModel: DiscoverUiModel.OfflineContent) {
        updateRefreshLayoutState(true, uiModel.loading)
        binding.viewFlipper.setDisplayedChild(ViewState.OFFLINE_CONTENT)
        (binding.viewFlipper.currentView as DiscoverOfflineContentView).apply {
            listener = ContentListener()
            setContent(uiModel.trainings.toTrainings())
        }
    }

    // Switches the flipper only when another child is currently shown.
    private fun ViewFlipper.setDisplayedChild(state: ViewState) {
        if (displayedChild != state.ordinal) {
            displayedChild = state.ordinal
        }
    }

    /**
     * The spinner is set before the layout is enabled or disabled.
     */
    private fun updateRefreshLayoutState(isEnabled: Boolean, isRefreshing: Boolean) {
        binding.refreshLayout.isRefreshing = isRefreshing
        binding.refreshLayout.isEnabled = isEnabled
    }

    internal fun navigateToSearch(navigation: SearchNavigation) {
        searchNavigator.navigate(navigation)
    }

    /**
     * One inner class serves both content views and the training adapter, so every click ends up
     * as a presenter call.
     */
    private inner class ContentListener :
        TrainingAdapter.Listener,
        DiscoverContentView.Listener,
        DiscoverOfflineContentView.Listener {
        override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
            presenter.onTrainingClick(trainingUiModel)
        }

        override fun onTrainingFavoriteClick(trainingUiModel: TrainingUiModel) {
            // The current presenter has no favourites: a tap on the star does nothing.
        }

        /**
         * Discover-item clicks and the adapter's see-all click are ignored on this screen.
         */
        override fun onTrainingDiscoverClick(discoverUiModel: TrainingDiscoverUiModel) = Unit

        override fun onTrainingSeeAllClick() = Unit

        /**
         * "Discover more" and "see all" on a trainings section lead to the same presenter action.
         */
        override fun onDiscoverMoreClick(section: DiscoverSectionUiModel.Trainings) {
            presenter.onSeeAllClick(section)
        }

        override fun onSeeAllClick(section: DiscoverSectionUiModel.Trainings) {
            presenter.onSeeAllClick(section)
        }

        override fun onSlideClick(slide: SlideUiModel) {
            // Slides without a url are ignored.
            slide.url?.let { presenter.onCarouselNavigation(it) }
        }

        /**
         * Retrying starts the same refresh as pulling down.
         */
        override fun onTryAgainClick() {
            presenter.onRefresh()
        }
    }

    /**
     * Ordinals are used as flipper child indices: LOADING 0, PLACEHOLDER 1, CONTENT 2,
     * OFFLINE_CONTENT 3. Reordering these entries breaks the casts unless the layout's children
     * are reordered to match.
     */
    private enum class ViewState {
        LOADING,
        PLACEHOLDER,
        CONTENT,
        OFFLINE_CONTENT,
    }

    companion object {

        /**
         * Group arguments are built by WithGroup.arguments, and groupId reads them back later.
         */
        fun newInstance(groupId: Id<IGroup>) = DiscoverFragment().apply {
            arguments = WithGroup.arguments(groupId)
        }

        /**
         * Bundle key for the language saved in onSaveInstanceState.
         */
        private const val LANG = "language"
    }
}
