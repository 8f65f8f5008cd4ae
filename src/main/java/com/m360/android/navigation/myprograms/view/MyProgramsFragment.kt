/*
 * Shows the user's programs in a refreshable list and switches the screen between loading, error,
 * empty and content states that the presenter pushes through setUiModel. onCreateView inflates the
 * layout, binds every view through the init helpers and only then starts the presenter. Each state
 * first hides all content views through clearContentViews, shows its own view and reports a badge
 * count to the host activity. Training taps, swipe-to-refresh, the offline retry button and
 * placeholder buttons go back to the presenter or open another screen.
 */
package com.m360.android.navigation.myprograms.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.m360.android.R
import com.m360.android.design.SectionHeaderMarginItemDecoration
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.design.training.OfflineModeHeaderView
import com.m360.mobile.design.TrainingUiModel
import com.m360.android.navigation.myprograms.MyProgramsContract
import com.m360.android.navigation.myprograms.model.MyProgramsUiModel
import com.m360.android.navigation.program.main.view.ProgramActivity
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class MyProgramsFragment : DaggerFragment(),
    MyProgramsContract.View,
    MyProgramsContract.FlowController,
    MyProgramsAdapter.Listener,
    SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var presenter: MyProgramsContract.Presenter

    private lateinit var loadingView: ProgressBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var placeholderView: PlaceholderView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var offlineHeader: OfflineModeHeaderView
    /**
     * Built when the fragment is constructed, with this fragment as its listener, so a recreated
     * view is attached to the same adapter and keeps its sections.
     */
    private val adapter: MyProgramsAdapter = MyProgramsAdapter().also { it.listener = this }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(
            R.layout.fragment_my_programs,
            container,
            false
        )

        initRecyclerView(root)
        initPlaceholders(root)
        initRefreshLayout(root)
        initLoadingView(root)
        initOfflineHeaderView(root)

        // Must run after every init call: if the presenter calls setUiModel synchronously, an
        // unbound lateinit view would throw.
        presenter.start()

        return root
    }

    private fun initRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.recycler)
        recyclerView.addItemDecoration(MarginItemDecoration(
            resources,
            left = R.dimen.recycler_view_inter_margin,
        ))
        recyclerView.addItemDecoration(SectionHeaderMarginItemDecoration(
            resources,
            headerItemType = 1,
            sectionHeaderTopId = R.dimen.recycler_view_section_header_top_margin,
        ))
        // Lets list items scroll into the RecyclerView's padding instead of being clipped at the
        // padding edge.
        recyclerView.clipToPadding = false
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    private fun initPlaceholders(view: View) {
        placeholderView = view.findViewById(R.id.recycler_placeholder)
    }

    private fun initRefreshLayout(view: View) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    private fun initLoadingView(view: View) {
        loadingView = view.findViewById(R.id.progressBar)
    }

    private fun initOfflineHeaderView(view: View) {
        offlineHeader = view.findViewById(R.id.offlineHeader)
        // The retry button takes the same path as a swipe gesture, so both ask the presenter to
        // reload.
        offlineHeader.setRetryClickListener {
            onRefresh()
        }
    }

    override fun setUiModel(uiModel: MyProgramsUiModel) {
        // Each of the four states calls clearContentViews first, so a state only needs to turn on
        // its own views.
        when (uiModel) {
            is MyProgramsUiModel.Content -> showPrograms(uiModel)
            is MyProgramsUiModel.Loading -> showLoading()
            is MyProgramsUiModel.Error -> showError()
            is MyProgramsUiModel.Empty -> showEmpty(uiModel.isCallToActionVisible)
        }
    }

    private fun showLoading() {
        clearContentViews()

        loadingView.isVisible = true
    }

    private fun showError() {
        clearContentViews()

        placeholderView.isVisible = true
        placeholderView.setContent(
            PlaceholderViewUiModel(
                iconResourceId = R.drawable.ic_placeholder_no_connection,
                titleResourceId = R.string.placeholder_no_connection_title,
                descriptionResourceId = R.string.placeholder_no_connection_description,
                actionNameResourceId = R.string.try_again,
                actionButtonClickListener = { onRefresh() }
            )
        )

        // No trainings are listed, so the badge is reset to zero, as in the empty state.
        updateBadge(0)
    }

    private fun showEmpty(ctaVisible: Boolean) {
        clearContentViews()
        placeholderView.isVisible = true

        // When ctaVisible is false, description, action and listener are all null, and the
        // placeholder model gets only the icon and title.
        val description = if (ctaVisible) R.string.programs_empty_description else null
        val action = if (ctaVisible) R.string.programs_empty_action else null
        val listener = if (ctaVisible) View.OnClickListener { routeToCatalog() } else null

        placeholderView.setContent(
            PlaceholderViewUiModel(
                iconResourceId = R.drawable.ic_placeholder_no_content,
                titleResourceId = R.string.programs_empty_title,
                descriptionResourceId = description,
                actionNameResourceId = action,
                actionButtonClickListener = listener
            )
        )

        updateBadge(0)
    }

    private fun showPrograms(data: MyProgramsUiModel.Content) {
        clearContentViews()
        swipeRefreshLayout.isVisible = true

        // The offline header can only appear with content, because clearContentViews does not hide
        // it and the other states do not show it.
        offlineHeader.isVisible = data.isOffline

        adapter.sections = data.trainingSections

        updateBadge(data.actionableTrainingsCount)
    }

    /**
     * Uses a safe cast, so if the host activity does not implement BadgeCountInterface the count
     * is dropped without an error.
     */
    private fun updateBadge(count: Int) {
        (activity as? MyProgramsContract.BadgeCountInterface)?.updateBadge(count)
    }

    private fun clearContentViews() {
        loadingView.isVisible = false
        placeholderView.isVisible = false
        swipeRefreshLayout.isVisible = false
        // Stops the spinner started by a swipe gesture, so it ends whichever state the presenter
        // sends next.
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        routeToProgram(trainingUiModel.trainingId.id)
    }

    /**
     * isFavorite is compared with true, so a null value counts as not a favorite, and a tap adds
     * the training to favorites.
     */
    fun onTrainingFavoriteClick(trainingUiModel: com.m360.android.design.training.TrainingUiModel) {
        if (trainingUiModel.isFavorite == true) {
            presenter.onTrainingRemovedFromFavorite(trainingUiModel.trainingId.id)
        } else {
            presenter.onTrainingAddedToFavorite(trainingUiModel.trainingId.id)
        }
    }

    override fun onRefresh() {
        presenter.onRefresh()
    }

    /**
     * The host activity does the routing; if it does not implement ParentFlowController, the call
     * does nothing.
     */
    override fun routeToCatalog() {
        (activity as? MyProgramsContract.ParentFlowController)?.routeToCatalog()
    }

    override fun routeToProgram(programId: String) {
        // requireContext throws if the fragment is not attached when the route is requested.
        startActivity(ProgramActivity.createIntent(requireContext(), programId))
    }

    /**
     * Builds a fragment with no arguments; the presenter arrives through injection once the
     * fragment is attached.
     */
    companion object Factory {
        fun newInstance() = MyProgramsFragment()
    }

}
