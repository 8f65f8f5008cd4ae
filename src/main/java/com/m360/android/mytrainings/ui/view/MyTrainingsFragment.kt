/*
 * Shows the user's trainings in a fragment, switching between a progress bar, a placeholder and a
 * swipe-refreshable list according to the ui model that the presenter pushes through setUiModel.
 * Each state first hides every content view through clearContentViews, then reveals only its own
 * view and reports a badge count to the host activity when that activity implements the badge
 * interface. The presenter comes from Dagger, while both navigators come lazily from Koin, built
 * with the current activity. Loading starts in onResume, and swipe, the offline header's retry and
 * the error placeholder's button all lead to presenter.onRefresh.
 */
package com.m360.android.mytrainings.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.m360.android.design.SectionHeaderMarginItemDecoration
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.design.training.OfflineModeHeaderView
import com.m360.android.mytrainings.R
import com.m360.android.mytrainings.ui.MyTrainingsContract
import com.m360.android.mytrainings.ui.MyTrainingsUiModel
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.program.navigation.ProgramNavigation
import com.m360.mobile.program.navigation.ProgramNavigator
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MyTrainingsFragment : DaggerFragment(),
    MyTrainingsContract.View,
    MyTrainingsContract.FlowController,
    MyTrainingsAdapter.Listener,
    SwipeRefreshLayout.OnRefreshListener,
    KoinComponent {

    private lateinit var offlineHeader: OfflineModeHeaderView
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Built once per fragment instance with this fragment as listener, so a recreated view reuses
     * the same adapter and its current sections.
     */
    private val adapter = MyTrainingsAdapter().apply { listener = this@MyTrainingsFragment }
    private lateinit var contentView: PlaceholderView
    private lateinit var loadingView: ProgressBar
    /**
     * The lambda runs on first access, and requireActivity throws if the fragment is detached, so
     * navigation must only happen while attached.
     */
    private val programNavigator: ProgramNavigator by inject { parametersOf(requireActivity()) }
    private val pathNavigator: PathNavigator by inject { parametersOf(requireActivity()) }

    @Inject
    lateinit var presenter: MyTrainingsContract.Presenter

    /**
     * All lateinit view fields are assigned here, so a setUiModel call before this point would
     * throw an UninitializedPropertyAccessException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my_trainings, container, false).apply {
            initRecyclerView(this)
            initPlaceholders(this)
            initRefreshLayout(this)
            initLoadingView(this)
            initOfflineHeaderView(this)
        }
    }

    private fun initRecyclerView(v: View) {
        recyclerView = v.findViewById(R.id.recycler)
        recyclerView.addItemDecoration(MarginItemDecoration(resources, bottom = R.dimen.recycler_view_inter_margin))
        recyclerView.addItemDecoration(
            SectionHeaderMarginItemDecoration(
                resources,
                1,
                R.dimen.recycler_view_section_header_top_margin
            )
        )
        // Lets list items draw and scroll into the padding area instead of being clipped at it.
        recyclerView.clipToPadding = false
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    private fun initPlaceholders(view: View) {
        contentView = view.findViewById(R.id.recycler_placeholder)
    }

    private fun initRefreshLayout(v: View) {
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    private fun initLoadingView(v: View) {
        loadingView = v.findViewById(R.id.progressBar)
    }

    private fun initOfflineHeaderView(v: View) {
        offlineHeader = v.findViewById(R.id.offlineHeader)
        offlineHeader.setRetryClickListener { onRefresh() }
    }

    // Presenter MyTrainingsContract.View

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back to the screen asks the
        // presenter to start again.
        presenter.start()
    }

    override fun setUiModel(uiModel: MyTrainingsUiModel) {
        when (uiModel) {
            is MyTrainingsUiModel.Loading -> showLoading()
            is MyTrainingsUiModel.Empty -> showEmpty(uiModel.isCallToActionVisible)
            is MyTrainingsUiModel.Error -> showError()
            is MyTrainingsUiModel.Content -> showTrainings(uiModel)
        }
    }

    private fun showLoading() {
        clearContentViews()
        loadingView.visibility = View.VISIBLE
    }

    private fun showError() {
        clearContentViews()
        contentView.visibility = View.VISIBLE
        contentView.setContent(
            PlaceholderViewUiModel(
                R.drawable.ic_placeholder_no_connection,
                R.string.placeholder_no_connection_title,
                R.string.placeholder_no_connection_description,
                R.string.try_again,
                View.OnClickListener { onRefresh() })
        )
        // Error and empty states both reset the badge, since no actionable trainings are shown.
        updateBadge(0)
    }

    private fun showEmpty(isCallToActionVisible: Boolean) {
        clearContentViews()
        contentView.visibility = View.VISIBLE
        contentView.setContent(
            PlaceholderViewUiModel(
                R.drawable.ic_placeholder_no_content,
                R.string.my_trainings_empty_title,
                if (isCallToActionVisible) R.string.my_trainings_empty_description else null,
                if (isCallToActionVisible) R.string.my_trainings_empty_action else null,
                if (isCallToActionVisible) View.OnClickListener { routeToCatalog() } else null
            )
        )
        updateBadge(0)
    }

    private fun showTrainings(content: MyTrainingsUiModel.Content) {
        clearContentViews()

        swipeRefreshLayout.visibility = View.VISIBLE

        // Only this state touches the offline header, so during loading, empty or error it keeps
        // whatever visibility the last Content state gave it.
        if(content.isOffline) { offlineHeader.visibility = View.VISIBLE }
        else { offlineHeader.visibility = View.GONE }

        // Replaces the shown sections; for example, an actionableTrainingsCount of 3 sends 3 to
        // the host's badge, whatever the section sizes are.
        adapter.sections = content.trainingSections
        updateBadge(content.actionableTrainingsCount)
    }

    // Badge

    private fun updateBadge(badgeCount: Int) {
        (activity as? MyTrainingsContract.BadgeCountInterface)?.updateTrainingsBadge(badgeCount)
    }

    // Content

    private fun clearContentViews() {
        // Every state change goes through here first, so at most one of loading, placeholder or
        // list stays visible afterwards.
        loadingView.visibility = View.GONE
        contentView.visibility = View.GONE
        swipeRefreshLayout.visibility = View.GONE
        // Ends the pull-to-refresh spinner on any new state, so a refresh stops spinning whether
        // it yields content, empty or error.
        swipeRefreshLayout.isRefreshing = false
    }

    // Listener MyTrainingsAdapter.Listener

    override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        // Only PROGRAM goes to a program session; every other training type is opened as a path
        // with the same id.
        if (trainingUiModel.trainingId.type == TrainingType.PROGRAM) {
            routeToProgram(trainingUiModel.trainingId.id)
        } else {
            routeToPath(trainingUiModel.trainingId.id)
        }
    }

    fun onTrainingFavoriteClick(trainingUiModel: TrainingUiModel) {
    }

    // Listener SwipeRefreshLayout.OnRefreshListener

    override fun onRefresh() {
        presenter.onRefresh()
    }

    // FlowController MyTrainingsContract.FlowController

    override fun routeToCatalog() {
        (activity as? MyTrainingsContract.ParentFlowController)?.routeToCatalog()
    }

    /**
     * Wraps the id in a Session destination for the program navigator bound to the host activity.
     */
    override fun routeToProgram(programId: String) {
        programNavigator.navigate(ProgramNavigation.Session(programId))
    }

    override fun routeToPath(pathId: String) {
        pathNavigator.navigate(PathNavigation.Path(pathId))
    }

    /**
     * Callers create the fragment through newInstance, which passes no arguments.
     */
    companion object Factory {
        fun newInstance() = MyTrainingsFragment()
    }
}
