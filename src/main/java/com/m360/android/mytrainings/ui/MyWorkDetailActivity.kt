/*
 * Shows the trainings of one section in a list and lets the user refresh the list or open a
 * training. The presenter emits UI models, which setUiModel sends to the loading, error or content
 * renderer. It also emits navigations, which navigate routes to the course, path or program
 * navigator. User actions (swipe refresh, offline retry, placeholder action, training taps) go
 * back to the presenter instead of changing views directly. Each renderer first hides the content
 * views through clearContentViews, so the latest emitted state decides what is visible.
 */
package com.m360.android.mytrainings.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.design.training.TrainingViewHolder
import com.m360.android.mytrainings.databinding.MyWorkDetailActivityBinding
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.navigation.CourseNavigation
import com.m360.mobile.navigation.CourseNavigator
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.mytrainings.ui.section.MyWorkDetailPresenter
import com.m360.mobile.mytrainings.ui.section.MyWorkDetailUiModel
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.program.navigation.ProgramNavigation
import com.m360.mobile.program.navigation.ProgramNavigator
import com.m360.mobile.util.log.report
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

/**
 * Screen listing all trainings of a single My Work section.
 */
internal class MyWorkDetailActivity : AppCompatActivity(), MyWorkDetailAdapter.Listener {

    /**
     * Comes from the launching intent under the key that createIntent writes, and is passed to the
     * presenter's start.
     */
    private val sectionId by extra<MyWorkSectionId>(EXTRA_SECTION_ID)

    private lateinit var binding: MyWorkDetailActivityBinding

    // The presenter survives configuration changes; its UI model and navigation flows are bound to this activity.
    private val presenter by presenterInViewModel(
        createPresenter = { scope ->
            getKoinScope().get<MyWorkDetailPresenter>(parameters = { parametersOf(scope) })
        },
        startPresenter = { start(sectionId) },
        { uiModel.collect(::setUiModel) },
        { navigation.collect(::navigate) },
    )
    /**
     * Resolved from the Koin scope on first use with this activity as parameter, so a navigator is
     * only created once a navigation of its kind arrives.
     */
    private val courseNavigator by lazy { getKoinScope().get<CourseNavigator> { parametersOf(this) } }
    private val pathNavigator by lazy { getKoinScope().get<PathNavigator> { parametersOf(this) } }
    private val programNavigator by lazy { getKoinScope().get<ProgramNavigator> { parametersOf(this) } }

    /**
     * This activity is the listener for training taps and for the two section callbacks below.
     */
    private val adapter = MyWorkDetailAdapter(TrainingViewHolder.Mode.HORIZONTAL, this)

    /**
     * Both section callbacks throw IllegalStateException through error, since this screen shows a
     * single section.
     */
    override fun onDiscoverMoreClick(sectionId: MyWorkSectionId) = error("Should not happen !")

    override fun onSeeAll(sectionId: MyWorkSectionId) = error("Should not happen !")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before initView and before any UI model is rendered, because
        // those read it and the lateinit would throw if unset.
        binding = MyWorkDetailActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initView()
    }

    private fun initView() = binding.run {
        recyclerView.adapter = adapter
        // The same inter-item margin is applied at the start and end of each item.
        val margin = root.resources.getDimensionPixelSize(com.m360.android.catalog.R.dimen.recycler_view_inter_margin)
        recyclerView.addItemDecoration(MarginItemDecoration(start = margin, end = margin))
        swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }
        offlineHeader.setRetryClickListener { presenter.onRefresh() }
        back.setOnClickListener { finish() }
    }

    /**
     * Every branch delegates to a renderer that resets views first, so moving from Content back to
     * Loading hides the list.
     */
    private fun setUiModel(uiModel: MyWorkDetailUiModel) = when (uiModel) {
        is MyWorkDetailUiModel.Loading -> showLoading(uiModel)
        is MyWorkDetailUiModel.Error -> showError(uiModel)
        is MyWorkDetailUiModel.Content -> showTrainings(uiModel)
    }

    private fun showLoading(uiModel: MyWorkDetailUiModel.Loading) {
        clearContentViews()
        binding.titleView.text = uiModel.sectionTitle
        binding.loadingView.isVisible = true
    }

    private fun showError(uiModel: MyWorkDetailUiModel.Error) {
        clearContentViews()
        binding.titleView.text = uiModel.sectionTitle
        binding.swipeRefreshLayout.isVisible = true
        binding.placeholderView.isVisible = true
        binding.placeholderView.bind(uiModel.error)
        // The listener is set again on each error render; the placeholder action, pull-to-refresh
        // and offline retry all trigger the same onRefresh.
        binding.placeholderView.setOnActionButtonClickListener { presenter.onRefresh() }
    }

    private fun showTrainings(content: MyWorkDetailUiModel.Content) {
        clearContentViews()
        binding.titleView.text = content.sectionTitle
        binding.swipeRefreshLayout.isVisible = true
        // clearContentViews does not touch the offline header, so it keeps its last value while
        // Loading or Error is shown.
        binding.offlineHeader.isVisible = content.isOffline
        adapter.items = content.trainings
    }

    private fun clearContentViews() {
        binding.loadingView.isVisible = false
        binding.placeholderView.isVisible = false
        binding.swipeRefreshLayout.isVisible = false
        // Resetting isRefreshing stops the pull spinner as soon as any new state arrives, for
        // example after onRefresh leads to Loading or Content.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        // Only the id is forwarded; the presenter decides where to go, and the result comes back
        // through navigate.
        presenter.onTrainingSelected(trainingUiModel.trainingId)
    }

    /**
     * Only course, path and program navigations are routed. Any other navigation is reported as an
     * error and nothing happens on screen. Program navigations are of the util navigation kind, so
     * the parameter takes any navigation.
     */
    private fun navigate(navigation: Any) {
        when (navigation) {
            is CourseNavigation -> courseNavigator.navigate(navigation)
            is PathNavigation -> pathNavigator.navigate(navigation)
            is ProgramNavigation -> programNavigator.navigate(navigation)
            else -> report(Error("Cannot handle $navigation from MyWorkDetailActivity."))
        }
    }

    companion object {
        private const val EXTRA_SECTION_ID = "sectionId"

        fun createIntent(
            context: Context,
            sectionId: MyWorkSectionId,
        ): Intent {
            // Other screens open this one through this intent; the extra key matches the one
            // sectionId reads.
            return Intent(context, MyWorkDetailActivity::class.java)
                .putExtra(EXTRA_SECTION_ID, sectionId)
        }
    }
}
