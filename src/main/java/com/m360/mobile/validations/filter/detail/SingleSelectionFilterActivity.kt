/*
 * Shows one single-selection filter screen for a filter type passed as an intent extra, driven by
 * an injected presenter that gets this activity as its view. onStart starts the presenter with
 * that type, and the presenter pushes UI models back through setUiModel, which switches a view
 * flipper between loading, content and placeholder children. Only the content state keeps an
 * indefinite save snackbar up. Row taps send the row id to the presenter, and the presenter closes
 * the screen through dismiss.
 */
package com.m360.mobile.validations.filter.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.snackbar.Snackbar
import com.m360.android.design.disableSwipe
import com.m360.android.design.initTheme
import com.m360.mobile.validations.R
import com.m360.mobile.validations.databinding.ValidationFilterSingleSelectionDetailActivityBinding
import com.m360.mobile.validations.filters.core.entity.SingleSelectionFilter
import com.m360.mobile.validations.filters.ui.detail.SingleSelectionFilterContract
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class SingleSelectionFilterActivity :
    AppCompatActivity(),
    SingleSelectionFilterContract.View,
    KoinComponent {

    companion object {
        private const val FILTER_TYPE = "FILTER_TYPE"
        /**
         * The type goes in as a Serializable extra under FILTER_TYPE, the key filterType reads
         * back.
         */
        fun createIntent(context: Context, type: SingleSelectionFilter.Type): Intent {
            return Intent(context, SingleSelectionFilterActivity::class.java).apply {
                putExtra(FILTER_TYPE, type)
            }
        }
    }

    // Ordinals match the child indexes of the view flipper.
    private enum class ViewState { LOADING, CONTENT, PLACEHOLDER }

    private lateinit var binding: ValidationFilterSingleSelectionDetailActivityBinding
    /**
     * Resolved on first use, in onStart; a missing extra fails the check with
     * IllegalStateException.
     */
    private val filterType by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(FILTER_TYPE)) { "Extra $FILTER_TYPE is required" }
        intent.getSerializableExtra(FILTER_TYPE) as SingleSelectionFilter.Type
    }
    /**
     * The click lambda reads presenter only when a row is clicked, so the adapter can be built
     * before the presenter exists.
     */
    private val singleSelectionAdapter = SingleSelectionAdapter { presenter.onSelected(it.id) }
    /**
     * parametersOf(this) hands this activity to the presenter's Koin definition as its view.
     */
    private val presenter: SingleSelectionFilterContract.ValidationSortingContractPresenter by inject {
        parametersOf(this)
    }

    /**
     * Built lazily because binding.root exists only after onCreate inflates it; LENGTH_INDEFINITE
     * keeps it up until showSnackbar(false) dismisses it.
     */
    private val snackbar by lazy(LazyThreadSafetyMode.NONE) {
        Snackbar.make(binding.root, "", Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.action_save) { presenter.onSave() }
            .initTheme()
            .disableSwipe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ValidationFilterSingleSelectionDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener {
            finish()
        }
        setupSingleSelectionRecycler()
    }

    private fun setupSingleSelectionRecycler() {
        with(binding.singleSelectionRecycler) {
            adapter = singleSelectionAdapter
            addItemDecoration(DividerItemDecoration(this@SingleSelectionFilterActivity, DividerItemDecoration.VERTICAL).apply {
                setDrawable(ContextCompat.getDrawable(this@SingleSelectionFilterActivity, R.drawable.list_divider)!!)
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the screen starts the presenter again with the
        // same type.
        presenter.start(filterType)
    }

    override fun dismiss() {
        finish()
    }

    override fun setUiModel(model: SingleSelectionFilterContract.UiModel) {
        when (model) {
            SingleSelectionFilterContract.UiModel.Loading -> showLoading()
            is SingleSelectionFilterContract.UiModel.Content -> showContent(model)
            SingleSelectionFilterContract.UiModel.Error -> showError()
        }
    }

    private fun showLoading() {
        binding.viewFlipper.setViewStateIfNeeded(ViewState.LOADING)
        showSnackbar(false)
    }

    private fun showContent(uiModel: SingleSelectionFilterContract.UiModel.Content) {
        binding.viewFlipper.setViewStateIfNeeded(ViewState.CONTENT)
        with(binding) {
            title.text = uiModel.title
            singleSelectionAdapter.items = uiModel.availableFilters
        }
        showSnackbar(true)
    }

    private fun showSnackbar(show: Boolean) {
        // Checking isShown keeps repeated content models from re-showing the snackbar and skips
        // dismissing one that is not up.
        if (show && !snackbar.isShown) {
            snackbar.show()
        } else if (!show && snackbar.isShown) {
            snackbar.dismiss()
        }
    }

    private fun showError() {
        binding.viewFlipper.setViewStateIfNeeded(ViewState.PLACEHOLDER)
        showSnackbar(false)
    }

    private fun ViewFlipper.setViewStateIfNeeded(viewState: ViewState) {
        // Skips the assignment when the child is already displayed, e.g. a second Content model
        // leaves CONTENT (index 1) untouched.
        if (displayedChild != viewState.ordinal) {
            displayedChild = viewState.ordinal
        }
    }

}
