/*
 * Shows one single-selection validation filter: the presenter's ui model stream drives a
 * ViewFlipper between loading, content and error states. The presenter lives in a ViewModel, is
 * started with the filter type taken from the launching intent, and finishes this screen when its
 * dismiss navigation emits. Tapping a list item forwards that filter's id to the presenter, and
 * the Save action on a persistent snackbar calls its save.
 */
package com.m360.android.validations.filter.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.m360.android.design.disableSwipe
import com.m360.android.design.initTheme
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.android.validations.R
import com.m360.android.validations.databinding.ValidationFilterSingleSelectionDetailActivityBinding
import com.m360.mobile.validations.core.entity.SingleSelectionFilter
import com.m360.mobile.validations.ui.filter.detail.SingleSelectionFilterPresenter
import com.m360.mobile.validations.ui.filter.detail.SingleSelectionFilterUiModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class SingleSelectionFilterActivity : AppCompatActivity() {
    companion object {
        /**
         * The same key writes the extra in createIntent and reads it back in filterType, so the
         * screen expects to be launched through createIntent.
         */
        private const val FILTER_TYPE = "FILTER_TYPE"

        // region navigation
        fun createIntent(context: Context, type: SingleSelectionFilter.Type): Intent =
            Intent(context, SingleSelectionFilterActivity::class.java)
                .putExtra(FILTER_TYPE, type)
        // endregion
    }

    // Declaration order matches the ViewFlipper child indexes
    private enum class ViewState { LOADING, CONTENT, PLACEHOLDER }

    private lateinit var binding: ValidationFilterSingleSelectionDetailActivityBinding

    /**
     * Resolved through the extra delegate; it is used when the presenter starts, to pass the
     * filter type to start.
     */
    private val filterType by extra<SingleSelectionFilter.Type>(FILTER_TYPE)

    /**
     * The lambda reads presenter only when an item is tapped, so building the adapter at field
     * initialisation does not create the presenter.
     */
    private val singleSelectionAdapter =
        SingleSelectionAdapter { filter -> presenter.onSelected(filter.id) }

    // region presenter
    private val presenter: SingleSelectionFilterPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<SingleSelectionFilterPresenter> { parametersOf(scope) } },
        startPresenter = { start(filterType) },
        { uiModel.collect(::setUiModel) },
        bindNavigation = { dismissNavigation.collect { finish() } },
    )

    /**
     * Lazy because it is built on binding.root, which is set only in onCreate; NONE skips
     * synchronization, so it should be touched from a single thread.
     */
    private val snackbar by lazy(LazyThreadSafetyMode.NONE) {
        Snackbar
            .make(binding.root, "", Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.action_save) { presenter.onSave() }
            .initTheme()
            .disableSwipe()
    }
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ValidationFilterSingleSelectionDetailActivityBinding.inflate(layoutInflater).also {
                setContentView(it.root)
            }

        binding.backButton.setOnClickListener { finish() }
        setupSingleSelectionRecycler()
    }

    private fun setupSingleSelectionRecycler() {
        binding.singleSelectionRecycler.adapter = singleSelectionAdapter
        binding.singleSelectionRecycler.addItemDecoration(
            DividerItemDecoration(this, RecyclerView.VERTICAL).apply {
                // checkNotNull throws IllegalStateException if the divider drawable cannot be
                // loaded, instead of passing null to setDrawable.
                setDrawable(checkNotNull(ContextCompat.getDrawable(this@SingleSelectionFilterActivity, R.drawable.list_divider)))
            },
        )
    }

    // region render
    private fun setUiModel(uiModel: SingleSelectionFilterUiModel) {
        // Each ui model maps to one flipper page; only Content carries data and shows the Save
        // snackbar.
        when (uiModel) {
            SingleSelectionFilterUiModel.Loading -> showLoading()
            is SingleSelectionFilterUiModel.Content -> showContent(uiModel)
            SingleSelectionFilterUiModel.Error -> showError()
        }
    }

    private fun showLoading() {
        // The ordinal is used as the child index, for example LOADING has ordinal 0 and selects
        // the first child; the check skips reassigning a page that is already displayed.
        if (binding.viewFlipper.displayedChild != ViewState.LOADING.ordinal) {
            binding.viewFlipper.displayedChild = ViewState.LOADING.ordinal
        }
        showSnackbar(false)
    }

    private fun showContent(uiModel: SingleSelectionFilterUiModel.Content) {
        if (binding.viewFlipper.displayedChild != ViewState.CONTENT.ordinal) {
            binding.viewFlipper.displayedChild = ViewState.CONTENT.ordinal
        }
        binding.title.text = uiModel.title
        singleSelectionAdapter.items = uiModel.availableFilters
        // Save is offered only while content is shown, because showLoading and showError both hide
        // the snackbar.
        showSnackbar(true)
    }

    private fun showSnackbar(show: Boolean) {
        // Checking isShown makes repeated calls harmless: a second Content emission does not show
        // it again, and a hide while it is hidden does nothing.
        if (show && !snackbar.isShown) {
            snackbar.show()
        } else if (!show && snackbar.isShown) {
            snackbar.dismiss()
        }
    }

    private fun showError() {
        if (binding.viewFlipper.displayedChild != ViewState.PLACEHOLDER.ordinal) {
            binding.viewFlipper.displayedChild = ViewState.PLACEHOLDER.ordinal
        }
        showSnackbar(false)
    }
    // endregion
}
