/*
 * Shows the user's training history as a list, driven by a HistoryPresenter that lives in a view
 * model. The presenter's uiModel flow is rendered by setUiModel, which switches between loading,
 * error, empty and content layouts. Its navigation flow is handled by navigateTo, which opens the
 * catalog tab, a course, a path or a program session. Back, pull-to-refresh, the placeholder
 * action and item clicks are forwarded to the presenter. The show methods read binding, which is
 * only assigned in onCreate.
 */
package com.m360.android.navigation.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.R
import com.m360.android.databinding.HistoryActivityBinding
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.design.training.TrainingViewHolder
import com.m360.android.navigation.program.main.view.ProgramActivity
import com.m360.android.path.ui.description.view.PathDescriptionActivity
import com.m360.android.ui.home.HomeActivity
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.course.navigation.CourseNavigation
import com.m360.mobile.course.navigation.CourseNavigator
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.history.ui.HistoryNavigation
import com.m360.mobile.history.ui.HistoryPresenter
import com.m360.mobile.history.ui.HistoryUiModel
import com.m360.mobile.home.ui.HomeUiModel
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class HistoryActivity : AppCompatActivity(), TrainingViewHolder.Listener {
    private lateinit var binding: HistoryActivityBinding

    // The presenter is kept in a view model so it survives configuration changes
    private val presenterViewModel: Lazy<PresenterViewModel<HistoryPresenter>> = run {
        // Resolves a HistoryPresenter from Koin, passing the coroutine scope that
        // PresenterViewModel supplies as its parameter.
        val createPresenter: (CoroutineScope) -> HistoryPresenter = { coroutineScope ->
            getKoinScope().get<HistoryPresenter> { parametersOf(coroutineScope) }
        }
        // The SavedStateHandle is ignored; starting only calls presenter.start().
        val startPresenter: (HistoryPresenter, SavedStateHandle) -> Unit = { presenter, _ ->
            presenter.start()
        }
        // The lazy block defers building the factory and the ViewModelProvider until the first
        // access to value.
        lazy(LazyThreadSafetyMode.NONE) {
            // AppCompatActivity is a SavedStateRegistryOwner, so for this activity the saved-state
            // Factory branch is taken; StatelessFactory is only the fallback for other owners.
            val factory: ViewModelProvider.Factory = (this as? SavedStateRegistryOwner)
                ?.let { PresenterViewModel.Factory(createPresenter, startPresenter, it) }
                ?: PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
            // Keyed by the presenter's class name, so repeated lookups from this activity's store
            // return the same view model; the cast is unchecked because the generic type is erased
            // at runtime.
            @Suppress("UNCHECKED_CAST")
            val viewModel = ViewModelProvider(this, factory)[
                HistoryPresenter::class.java.name,
                PresenterViewModel::class.java,
            ] as PresenterViewModel<HistoryPresenter>
            viewModel
        }
    }

    init {
        // Registered during construction, before onCreate: one collector sends each uiModel to
        // setUiModel and the other sends each navigation event to navigateTo.
        presenterViewModel.startBinding(
            this,
            { uiModel.collect { setUiModel(it) } },
            { navigation.collect { navigateTo(it) } },
            emptyList(),
        )
        whenStarted {
            presenterViewModel.value.start()
        }
    }

    /**
     * The first access builds the view model through presenterViewModel, if that has not already
     * happened.
     */
    private val presenter: HistoryPresenter by lazy {
        presenterViewModel.value.presenter
    }
    /**
     * Resolved with this activity as its parameter, and only on the first course navigation.
     */
    private val courseNavigator: CourseNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<CourseNavigator> { parametersOf(this) }
    }
    /**
     * Created with the activity, and its listener is set before any view holder exists, so clicks
     * reach onTrainingClick.
     */
    private val recyclerAdapter = TrainingAdapter().apply {
        listener = this@HistoryActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HistoryActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initViews()
        presenter.start()
    }

    private fun initViews() = with(binding) {
        back.setOnClickListener {
            finish()
        }
        swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }
        recyclerView.apply {
            adapter = recyclerAdapter
            // Adds the inter-item margin below each row.
            addItemDecoration(
                MarginItemDecoration(
                    resources,
                    bottom = R.dimen.recycler_view_inter_margin
                )
            )
        }
    }

    /**
     * The when is exhaustive over the four states. Each show method sets the visibility of the
     * subtitle, the empty view and the list, so the previous state is fully replaced.
     */
    private fun setUiModel(uiModel: HistoryUiModel) = when (uiModel) {
        HistoryUiModel.Loading -> showLoading()
        is HistoryUiModel.Error -> showError(uiModel)
        HistoryUiModel.Empty -> showEmpty()
        is HistoryUiModel.Content -> showContent(uiModel)
    }

    private fun showLoading() = with(binding) {
        subtitleView.isVisible = false
        emptyView.isVisible = false
        swipeRefreshLayout.isVisible = true
        // The spinner runs while the list is cleared, so stale items are not shown during a load.
        swipeRefreshLayout.isRefreshing = true
        recyclerAdapter.trainings = emptyList()
    }

    private fun showError(uiModel: HistoryUiModel.Error) = with(binding) {
        subtitleView.isVisible = false
        emptyView.isVisible = true
        emptyView.bind(uiModel.error)
        // The error's action retries through the same path as pull-to-refresh.
        emptyView.setOnActionButtonClickListener {
            presenter.onRefresh()
        }
        swipeRefreshLayout.isVisible = false
        recyclerAdapter.trainings = emptyList()
    }

    private fun showEmpty() = with(binding) {
        subtitleView.isVisible = false
        emptyView.isVisible = true
        // The no-content placeholder is built locally, and its action asks the presenter what to
        // open next.
        emptyView.bind(
            ErrorUiModel(
                icon = R.drawable.ic_placeholder_no_content,
                title = getString(R.string.placeholder_training_history_title),
                errorDescription = getString(R.string.placeholder_training_history_description),
                actionText = getString(R.string.placeholder_training_history_action),
                action = { presenter.onEmptyActionSelected() },
            ),
        )
        swipeRefreshLayout.isVisible = false
        recyclerAdapter.trainings = emptyList()
    }

    private fun showContent(uiModel: HistoryUiModel.Content) = with(binding) {
        subtitleView.isVisible = true
        subtitleView.text = uiModel.title
        emptyView.isVisible = false
        swipeRefreshLayout.isVisible = true
        // Stops the spinner started by showLoading or by a pull-to-refresh.
        swipeRefreshLayout.isRefreshing = false
        recyclerAdapter.trainings = uiModel.trainings
    }

    override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        presenter.onTrainingSelected(trainingUiModel.trainingId)
    }

    private fun navigateTo(navigation: HistoryNavigation) {
        when (navigation) {
            HistoryNavigation.Catalog -> startActivity(
                HomeActivity.createIntent(this, HomeUiModel.Tab.Id.Discover),
            )

            is HistoryNavigation.Course -> {
                // Called before navigating so the course screen slides in from the bottom; 0 means
                // the exit has no animation.
                overridePendingTransition(R.anim.slide_in_bottom, 0)
                courseNavigator.navigate(CourseNavigation.FreeCourse(navigation.id.raw))
            }

            is HistoryNavigation.Path -> startActivity(
                PathDescriptionActivity.createIntent(this, navigation.id.raw),
            )

            is HistoryNavigation.ProgramSession -> {
                startActivity(
                    ProgramActivity.createIntent(this, navigation.id),
                )
            }
        }
    }

    private class TrainingAdapter : RecyclerView.Adapter<TrainingViewHolder>() {
        /**
         * Every assignment, even of an equal list, triggers notifyDataSetChanged and a full
         * rebind.
         */
        var trainings by Delegates.observable(emptyList<TrainingUiModel>()) { _, _, _ ->
            notifyDataSetChanged()
        }

        var listener: TrainingViewHolder.Listener? = null

        override fun getItemCount(): Int = trainings.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainingViewHolder {
            // The listener is copied into each holder when it is created. Holders made before a
            // later change of listener keep the old one.
            return TrainingViewHolder.Factory.create(parent, TrainingViewHolder.Mode.HORIZONTAL).apply {
                listener = this@TrainingAdapter.listener
            }
        }

        override fun onBindViewHolder(holder: TrainingViewHolder, position: Int) {
            // position is always below trainings.size because getItemCount returns that size.
            holder.bind(trainings[position])
        }
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, HistoryActivity::class.java)
    }
}
