/*
 * Shows the validations list screen. The activity is the view of a presenter injected through
 * Koin. It forwards user actions (refresh, retry, filter, item tap) to the presenter and renders
 * each UiModel the presenter pushes back through setUiModel. A ViewFlipper switches between the
 * loading, content and placeholder children, and a tab layout chooses between the pending and done
 * lists of a Content model. The presenter is started on every resume, so each return to the screen
 * lets it load again.
 */
package com.m360.mobile.validations.list

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.tabs.TabLayout
import com.m360.android.analytics.core.AmplitudeManager
import com.m360.android.core.amplitude.FeatureAnalytics
import com.m360.android.core.amplitude.model.ChangeAppHashApp
import com.m360.android.design.extensions.setThemeStatusBar
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.mobile.validations.ContextValidationsNavigator
import com.m360.mobile.validations.R
import com.m360.mobile.validations.databinding.ValidationsActivityBinding
import com.m360.mobile.validations.validations.ui.list.ValidationsContract
import com.m360.mobile.validations.validations.ui.list.ValidationsContract.UiModel
import com.m360.mobile.validations.validations.ui.list.ValidationsContract.UiModel.Content
import com.m360.mobile.validations.validations.ui.list.ValidationsContract.UiModel.Empty
import com.m360.mobile.validations.validations.ui.list.ValidationsContract.UiModel.Error
import com.m360.mobile.validations.validations.ui.list.ValidationsContract.UiModel.Loading
import com.m360.mobile.validations.validations.ui.list.ValidationsContract.UiModel.Reloading
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ValidationsActivity : AppCompatActivity(), ValidationsContract.View, KoinComponent {

    /**
     * Inflated on first access, so setContentView and every later view lookup share the same
     * binding instance.
     */
    private val binding by lazy { ValidationsActivityBinding.inflate(layoutInflater) }

    /**
     * Resolved lazily on first use; the parameters give the presenter this activity's
     * lifecycleScope, this activity as its view, and a navigator built on this context.
     */
    private val presenter: ValidationsContract.Presenter by inject {
        parametersOf(lifecycleScope, this, ContextValidationsNavigator(this))
    }
    private val analytics = FeatureAnalytics(this, AmplitudeManager(this))
    private lateinit var adapter: ValidationsAdapter
    private lateinit var tabListener: TabLayout.OnTabSelectedListener

    /**
     * The retry lambda reads presenter only when the button is pressed, so building this model at
     * construction does not trigger injection early.
     */
    private val emptyPlaceholderModel = PlaceholderViewUiModel(
        iconResourceId = com.m360.mobile.validations.R.drawable.ic_placeholder_no_content,
        titleResourceId = com.m360.mobile.validations.R.string.validations_empty,
        descriptionResourceId = com.m360.mobile.validations.R.string.validations_empty_message,
        actionNameResourceId = com.m360.mobile.validations.R.string.retry,
        actionButtonClickListener = { presenter.onTryAgain() }
    )
    private val errorPlaceholderModel = PlaceholderViewUiModel(
        iconResourceId = com.m360.mobile.validations.R.drawable.ic_placeholder_no_connection,
        titleResourceId = com.m360.mobile.validations.R.string.error,
        descriptionResourceId = com.m360.mobile.validations.R.string.error_failed_to_load_validations,
        actionNameResourceId = com.m360.mobile.validations.R.string.try_again,
        actionButtonClickListener = { presenter.onTryAgain() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setThemeStatusBar()
        setContentView(binding.root)
        setupRecycler()
        setupRefreshLayout()
        binding.filterIcon.setOnClickListener { presenter.onFiltersRequested() }
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Reports the switch to the validation feature once per activity creation, not on each
        // resume.
        analytics.onChangeApp(
            hashApp = ChangeAppHashApp.VALIDATION
        )
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not only the first, so the presenter gets a chance to reload
        // whenever the screen comes back to the foreground.
        presenter.start()
    }

    private fun setupRefreshLayout() {
        binding.refreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }
    }

    private fun setupRecycler() {
        // A tap passes only the item's elementId to the presenter, not the whole model.
        adapter = ValidationsAdapter { model ->
            presenter.onValidationSelected(model.elementId)
        }
        binding.recyclerView.adapter = adapter

        DividerItemDecoration(this, LinearLayout.VERTICAL).apply {
            this.setDrawable(ContextCompat.getDrawable(this@ValidationsActivity, R.drawable.list_divider)!!)
        }.let(binding.recyclerView::addItemDecoration)
    }

    /**
     * Single entry point for presenter output. Every state except Reloading hides or shows the
     * tabs and stops the refresh spinner. Reloading only starts the spinner and keeps the current
     * child on screen.
     */
    override fun setUiModel(uiModel: UiModel) {
        when (uiModel) {
            is Reloading -> showReloading()
            is Loading -> showLoading()
            is Error -> showError()
            is Empty -> showEmpty()
            is Content -> showContent(uiModel)
        }
    }

    private fun showReloading() {
        binding.refreshLayout.isRefreshing = true
    }

    private fun showContent(model: Content) {
        binding.viewFlipper.changeChild(ViewState.CONTENT)
        binding.tabLayout.isVisible = true
        // Tab 0 holds the pending items and any other tab holds the done items. For example, if
        // the done tab is selected when new content arrives, the adapter gets model.done.
        adapter.items = if (binding.tabLayout.selectedTabPosition == 0) {
            model.pending
        } else {
            model.done
        }

        // The previous listener was built with the previous model. Removing it before adding one
        // for this model keeps exactly one listener attached, instead of adding one more on each
        // Content update.
        if (::tabListener.isInitialized) {
            binding.tabLayout.removeOnTabSelectedListener(tabListener)
        }
        tabListener = ValidationsTabListener(binding.recyclerView, adapter, model)
        binding.tabLayout.addOnTabSelectedListener(tabListener)

        binding.refreshLayout.isRefreshing = false
    }

    /**
     * Matches showEmpty except for the placeholder model; both placeholders retry through
     * presenter.onTryAgain().
     */
    private fun showError() {
        binding.viewFlipper.changeChild(ViewState.PLACEHOLDER)
        binding.tabLayout.isVisible = false
        binding.refreshLayout.isRefreshing = false
        binding.placeholderView.setContent(errorPlaceholderModel)
        binding.appBarLayout.setExpanded(false)
    }

    private fun showEmpty() {

        binding.viewFlipper.changeChild(ViewState.PLACEHOLDER)
        binding.tabLayout.isVisible = false
        binding.refreshLayout.isRefreshing = false
        binding.placeholderView.setContent(emptyPlaceholderModel)
        binding.appBarLayout.setExpanded(false)

    }

    private fun showLoading() {
        // The tabs are hidden while loading, so the content list cannot be switched until a
        // Content model arrives.
        binding.viewFlipper.changeChild(ViewState.LOADING)
        binding.tabLayout.isVisible = false
        binding.refreshLayout.isRefreshing = false
    }

    // Shows the child at the state's ordinal, only switching when another child is displayed.
    private fun ViewFlipper.changeChild(state: Enum<*>) {
        if (displayedChild != state.ordinal) {
            displayedChild = state.ordinal
        }
    }

    /**
     * changeChild uses the ordinal as the child index, so this order must match the flipper's
     * children: LOADING 0, CONTENT 1, PLACEHOLDER 2.
     */
    private enum class ViewState { LOADING, CONTENT, PLACEHOLDER }

}
