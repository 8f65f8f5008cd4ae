/*
 * Shows the user's training work as a list, with a Compose dashboard summary above it, driven by
 * two presenters obtained through presenterInViewModel. The list presenter's UI model stream feeds
 * setUiModel, which chooses a loading, empty, error or content layout. Each layout first hides
 * every state view and then reveals only its own. The list presenter's navigation stream is split
 * by event type, so each event reaches the navigator for its kind. Adapter clicks, pull-to-refresh
 * and retry buttons all call back into the presenters, and the badge count goes to the host
 * through onBadgeCountUpdate.
 */
package com.m360.android.mytrainings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.m360.android.mytrainings.R
import com.m360.android.mytrainings.databinding.MyWorkFragmentBinding
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.course.navigation.CourseNavigation
import com.m360.mobile.course.navigation.CourseNavigator
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.home.navigation.HomeNavigator
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigator
import com.m360.mobile.managerdashboard.ui.summary.DashboardSummaryPresenter
import com.m360.mobile.managerdashboard.ui.summary.DashboardSummarySection
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.mytrainings.navigation.MyWorkNavigation
import com.m360.mobile.mytrainings.navigation.MyWorkNavigator
import com.m360.mobile.mytrainings.ui.MyWorkPresenter
import com.m360.mobile.mytrainings.ui.MyWorkUiModel
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.program.navigation.ProgramNavigation
import com.m360.mobile.program.navigation.ProgramNavigator
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MyWorkFragment : Fragment(), MyWorkDetailAdapter.Listener {

    // Arguments: factory, on create, ui model binding, navigation binding
    private val dashboardPresenter by presenterInViewModel(
        { scope -> getKoinScope().get<DashboardSummaryPresenter> { parametersOf(scope) } },
        { start() },
        { },
        { navigation.collect(managerDashboardNavigator::navigate) },
    )

    // Arguments: factory, on create, ui model binding, navigation binding, extra navigation bindings
    private val presenter by presenterInViewModel(
        { scope -> getKoinScope().get<MyWorkPresenter> { parametersOf(scope) } },
        { start() },
        { uiModel.collect(::setUiModel) },
        null,
        listOf<suspend MyWorkPresenter.() -> Unit>(
            { navigation.filterIsInstance<CourseNavigation>().collect(courseNavigator::navigate) },
            { navigation.filterIsInstance<PathNavigation>().collect(pathNavigator::navigate) },
            { navigation.filterIsInstance<ProgramNavigation>().collect(programNavigator::navigate) },
            { navigation.filterIsInstance<HomeNavigation>().collect(homeNavigator::navigate) },
            { navigation.filterIsInstance<MyWorkNavigation>().collect(myWorkNavigator::navigate) },
        ),
    )
    /**
     * Assigned in onCreateView. Any view access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MyWorkFragmentBinding
    /**
     * Koin's inject is lazy, so requireActivity runs on first use of a navigator. That first use
     * must happen while the fragment is attached.
     */
    private val courseNavigator by inject<CourseNavigator> { parametersOf(requireActivity()) }
    /**
     * Unlike the other navigators, this one also receives the parent fragment manager.
     */
    private val pathNavigator by inject<PathNavigator> {
        parametersOf(requireActivity(), parentFragmentManager)
    }
    private val programNavigator by inject<ProgramNavigator> { parametersOf(requireActivity()) }
    private val homeNavigator by inject<HomeNavigator> { parametersOf(requireActivity()) }
    private val myWorkNavigator by inject<MyWorkNavigator> { parametersOf(requireActivity()) }
    private val managerDashboardNavigator by inject<ManagerDashboardNavigator> { parametersOf(requireActivity()) }

    /**
     * A host callback that does nothing by default. It receives 0 for error and empty states, and
     * the actionable training count for content.
     */
    var onBadgeCountUpdate: ((Int) -> Unit) = {}

    /**
     * Built with the fragment itself as listener, so row clicks land in the listener overrides at
     * the bottom of this class.
     */
    private val adapter = MyWorkAdapter().apply { listener = this@MyWorkFragment }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = MyWorkFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // collectAsState recomposes the summary section each time the dashboard presenter emits a
        // new UI model.
        binding.dashboardSummary.setContent {
            val uiModel = dashboardPresenter.uiModel.collectAsState()
            DashboardSummarySection(
                uiModel = uiModel.value,
                onRefresh = dashboardPresenter::onRefresh,
                onDashboardClick = dashboardPresenter::onDashboard,
            )
        }
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MyWorkFragment.adapter
        }
        // A swipe refreshes both the dashboard and the list. The offline retry below refreshes
        // only the list.
        binding.swipeRefreshLayout.setOnRefreshListener {
            dashboardPresenter.onRefresh()
            presenter.onRefresh()
        }
        binding.offlineHeader.setRetryClickListener {
            presenter.onRefresh()
        }
    }

    internal fun setUiModel(uiModel: MyWorkUiModel) {
        when (uiModel) {
            is MyWorkUiModel.Loading -> {
                showLoading(uiModel.isRefreshing)
            }
            is MyWorkUiModel.Empty -> {
                showEmpty(
                    isCallToActionVisible = uiModel.isCallToActionVisible,
                    isOffline = uiModel.isOffline,
                )
            }
            is MyWorkUiModel.Error -> {
                showError(uiModel.error)
            }
            is MyWorkUiModel.Content -> {
                showTrainings(uiModel)
            }
        }
    }

    /**
     * A refresh keeps the swipe layout, and so the current list, visible with its spinner. A first
     * load shows the full-screen loading view instead.
     */
    private fun showLoading(isRefreshing: Boolean) {
        clearContentViews()
        binding.swipeRefreshLayout.isRefreshing = isRefreshing

        val viewContainer = if (isRefreshing) binding.swipeRefreshLayout else binding.loadingView
        viewContainer.visibility = View.VISIBLE
    }

    private fun showError(error: ErrorUiModel) {
        clearContentViews()
        binding.swipeRefreshLayout.visibility = View.VISIBLE
        binding.placeholderView.visibility = View.VISIBLE
        binding.placeholderView.bind(error)
        // The retry listener is set again on every error, so the placeholder's button always
        // reruns the list refresh.
        binding.placeholderView.setOnActionButtonClickListener { presenter.onRefresh() }
        onBadgeCountUpdate(0)
    }

    private fun showEmpty(isCallToActionVisible: Boolean, isOffline: Boolean) {
        clearContentViews()
        binding.placeholderView.visibility = View.VISIBLE
        // When the call to action is hidden, the description collapses to an empty string through
        // orEmpty, while actionText and action become null. For isCallToActionVisible = false,
        // only the icon and title remain.
        binding.placeholderView.bind(
            uiModel = ErrorUiModel(
                icon = R.drawable.illustration_my_work_empty,
                title = getString(R.string.my_work_empty_title),
                errorDescription = getString(R.string.my_work_empty_description).takeIf {
                    isCallToActionVisible
                }.orEmpty(),
                actionText = getString(R.string.my_work_empty_action).takeIf {
                    isCallToActionVisible
                },
                action = {
                    presenter.onEmptyActionSelected()
                }.takeIf { isCallToActionVisible },
            ),
        )
        binding.swipeRefreshLayout.visibility = View.VISIBLE
        binding.offlineHeader.visibility = if (isOffline) View.VISIBLE else View.GONE
        // Clears the list so trainings from an earlier Content state no longer sit in the swipe
        // layout, which stays visible.
        adapter.sections = emptyList()
        onBadgeCountUpdate(0)
    }

    private fun showTrainings(content: MyWorkUiModel.Content) {
        clearContentViews()
        binding.swipeRefreshLayout.visibility = View.VISIBLE
        // Unlike the empty state, content shows no placeholder; the offline header alone signals
        // stale data.
        binding.offlineHeader.visibility = if (content.isOffline) View.VISIBLE else View.GONE
        adapter.sections = content.trainingSections
        onBadgeCountUpdate(content.actionableTrainingsCount)
    }

    /**
     * Sets every state view hidden and stops the spinner. Each show method calls this first so
     * that only the views it re-enables remain on screen.
     */
    private fun clearContentViews() {
        binding.loadingView.visibility = View.GONE
        binding.placeholderView.visibility = View.GONE
        binding.swipeRefreshLayout.visibility = View.GONE
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        presenter.onTrainingSelected(trainingUiModel.trainingId)
    }

    /**
     * Both the discover-more and see-all clicks go to the same presenter call with the section id.
     */
    override fun onDiscoverMoreClick(discoverUiModel: MyWorkSectionId) {
        presenter.onSeeAll(discoverUiModel)
    }

    override fun onSeeAll(sectionId: MyWorkSectionId) {
        presenter.onSeeAll(sectionId)
    }

    companion object {
        fun newInstance() = MyWorkFragment()
    }
}
