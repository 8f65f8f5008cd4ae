/*
 * Shows one multiple-selection filter, chosen by a type passed as an intent extra, and lets the
 * user pick options and save them. A presenter kept in a ViewModel is started with that type and
 * feeds UI models to setUiModel, which switches a ViewFlipper between loading, content and error
 * children and shows or hides a save snackbar. Row taps and the snackbar action go back to the
 * presenter, and its dismiss navigation finishes the activity.
 */
package com.m360.android.validations.filter.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.snackbar.Snackbar
import com.m360.android.design.disableSwipe
import com.m360.android.design.initTheme
import com.m360.android.util.presenterInViewModel
import com.m360.android.validations.R
import com.m360.android.validations.databinding.ValidationFilterMultipleSelectionDetailActivityBinding
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.ui.filter.detail.MultipleSelectionFilterPresenter
import com.m360.mobile.validations.ui.filter.detail.MultipleSelectionFilterUiModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class MultipleSelectionFilterActivity : AppCompatActivity() {
    companion object {

        private const val FILTER_TYPE = "FILTER_TYPE"

        /**
         * The only builder that sets FILTER_TYPE; the type goes in as a Serializable extra, so
         * filterType reads it back with getSerializableExtra.
         */
        fun createIntent(context: Context, type: MultipleSelectionFilter.Type): Intent {
            val intent = Intent(context, MultipleSelectionFilterActivity::class.java)
            intent.putExtra(FILTER_TYPE, type)
            return intent
        }
    }

    /**
     * Read once, on first use when the presenter starts; starting the activity without the extra
     * throws IllegalStateException from check.
     */
    private val filterType: MultipleSelectionFilter.Type by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(FILTER_TYPE)) { "Extra $FILTER_TYPE is required" }
        intent.getSerializableExtra(FILTER_TYPE) as MultipleSelectionFilter.Type
    }

    private lateinit var binding: ValidationFilterMultipleSelectionDetailActivityBinding
    /**
     * Only the tapped item's id reaches the presenter; presenter is resolved when a tap happens,
     * not when the adapter is built.
     */
    private val multipleSelectionAdapter = MultipleSelectionAdapter {
        presenter.onFilterSelected(it.id)
    }

    // Presenter kept in a ViewModel; its UI model and dismiss navigation are collected while bound
    private val presenter: MultipleSelectionFilterPresenter by presenterInViewModel(
        { scope -> getKoinScope().get<MultipleSelectionFilterPresenter> { parametersOf(scope) } },
        { start(filterType) },
        { uiModel.collect(::setUiModel) },
        bindNavigation = { dismissNavigation.collect { finish() } },
    )

    /**
     * Built on first use, so binding must already be inflated; LENGTH_INDEFINITE keeps it up until
     * showSnackbar(false) dismisses it, and the empty text is replaced in showContent.
     */
    private val snackbar: Snackbar by lazy(LazyThreadSafetyMode.NONE) {
        Snackbar.make(binding.root, "", Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.action_save) { presenter.onSave() }
            .initTheme()
            .disableSwipe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ValidationFilterMultipleSelectionDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
        setupMultipleSelectionRecycler()
    }

    private fun setupMultipleSelectionRecycler() {
        binding.multipleSelectionRecycler.adapter = multipleSelectionAdapter
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.list_divider)!!)
        binding.multipleSelectionRecycler.addItemDecoration(decoration)
    }

    fun setUiModel(model: MultipleSelectionFilterUiModel) {
        when (model) {
            MultipleSelectionFilterUiModel.Loading -> showLoading()
            is MultipleSelectionFilterUiModel.Content -> showContent(model)
            is MultipleSelectionFilterUiModel.Error -> showError(model.error)
        }
    }

    private fun showLoading() {
        val viewFlipper = binding.viewFlipper
        // The child is changed only when a different one is on screen, so repeated Loading models
        // leave the flipper alone.
        if (viewFlipper.displayedChild != ViewState.LOADING.ordinal) {
            viewFlipper.displayedChild = ViewState.LOADING.ordinal
        }
        showSnackbar(false)
    }

    private fun showContent(model: MultipleSelectionFilterUiModel.Content) {
        val viewFlipper = binding.viewFlipper
        if (viewFlipper.displayedChild != ViewState.CONTENT.ordinal) {
            viewFlipper.displayedChild = ViewState.CONTENT.ordinal
        }
        binding.title.setText(model.title)
        binding.searchBox.setHint(model.searchBarText)
        // The listener is set again on each Content model; typed text goes to the adapter as its
        // search string.
        binding.searchBox.setOnChangeListener { multipleSelectionAdapter.searchString = it }
        // The adapter gets its own mutable copy of the available filters.
        multipleSelectionAdapter.items = model.availableFilters.toMutableList()
        // A null count still shows the snackbar, with empty text beside the save action.
        snackbar.setText(model.selectionCountText ?: "")
        showSnackbar(true)
    }

    private fun showSnackbar(show: Boolean) {
        when {
            // The isShown checks keep repeated models from showing or dismissing the snackbar
            // twice.
            show && !snackbar.isShown -> snackbar.show()
            !show && snackbar.isShown -> snackbar.dismiss()
        }
    }

    private fun showError(error: ErrorUiModel) {
        val viewFlipper = binding.viewFlipper
        if (viewFlipper.displayedChild != ViewState.PLACEHOLDER.ordinal) {
            viewFlipper.displayedChild = ViewState.PLACEHOLDER.ordinal
        }
        binding.placeholderView.bind(error)
        showSnackbar(false)
    }

    /**
     * Ordinals are used as ViewFlipper child indexes, so this order must match the layout: LOADING
     * 0, CONTENT 1, PLACEHOLDER 2.
     */
    private enum class ViewState {
        LOADING,
        CONTENT,
        PLACEHOLDER
    }
}
