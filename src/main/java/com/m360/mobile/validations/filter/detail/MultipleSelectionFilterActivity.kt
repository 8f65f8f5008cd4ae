/*
 * Shows a selectable list of values for one filter type, which is read from the launching intent.
 * An injected presenter, built with this activity's lifecycleScope and the activity itself as its
 * view, is started on every onStart. It pushes UiModel states back through setUiModel, which
 * switches a ViewFlipper child and shows or hides a persistent save snackbar. Row taps send the
 * row id to the presenter, and the snackbar action calls onSave. Binding is assigned in onCreate,
 * so nothing may touch the binding or the snackbar before then.
 */
package com.m360.mobile.validations.filter.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.snackbar.Snackbar
import com.m360.android.design.disableSwipe
import com.m360.android.design.initTheme
import com.m360.mobile.validations.R
import com.m360.mobile.validations.databinding.ValidationFilterMultipleSelectionDetailActivityBinding
import com.m360.android.util.extensions.extra
import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.filters.ui.detail.MultipleSelectionFilterContract
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MultipleSelectionFilterActivity : AppCompatActivity(), MultipleSelectionFilterContract.View, KoinComponent  {
    private lateinit var binding: ValidationFilterMultipleSelectionDetailActivityBinding

    companion object {
        private const val FILTER_TYPE = "FILTER_TYPE"
        /**
         * Stores the type under FILTER_TYPE, the same key filterType reads back.
         */
        fun createIntent(context: Context, type: MultipleSelectionFilter.Type): Intent =
            Intent(context, MultipleSelectionFilterActivity::class.java).apply {
                putExtra(FILTER_TYPE, type)
            }
    }

    private val filterType: MultipleSelectionFilter.Type by extra(FILTER_TYPE)
    /**
     * The click lambda looks up presenter only when a row is tapped, so building the adapter here
     * does not trigger injection.
     */
    private val multipleSelectionAdapter = MultipleSelectionAdapter { model ->
        presenter.onFilterSelected(model.id)
    }

    /**
     * Resolved on first access, with lifecycleScope and this activity passed as the presenter's
     * construction parameters.
     */
    internal val presenter: MultipleSelectionFilterContract.ValidationFilterDetailContractPresenter by inject {
        parametersOf(
            lifecycleScope,
            this
        )
    }

    /**
     * Lazy because binding.root exists only after onCreate. The empty text is replaced in
     * showContent, and the indefinite duration keeps the bar up until showSnackbar(false). NONE
     * adds no locking, so access must stay on one thread.
     */
    private val snackbar: Snackbar by lazy(LazyThreadSafetyMode.NONE) {
        Snackbar.make(binding.root, "", Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.action_save) {
                presenter.onSave()
            }.initTheme().disableSwipe()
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
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The non-null assertion throws if list_divider cannot be loaded.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.list_divider)!!)
        binding.multipleSelectionRecycler.addItemDecoration(dividerItemDecoration)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen restarts the presenter with the same
        // type.
        presenter.start(filterType)
    }

    override fun dismiss() = finish()

    override fun setUiModel(model: MultipleSelectionFilterContract.UiModel) = when (model) {
        MultipleSelectionFilterContract.UiModel.Loading -> showLoading()
        is MultipleSelectionFilterContract.UiModel.Content -> showContent(model)
        MultipleSelectionFilterContract.UiModel.Error -> showError()
    }

    private fun showLoading() {
        binding.viewFlipper.apply {
            if (displayedChild != ViewState.LOADING.ordinal) {
                displayedChild = ViewState.LOADING.ordinal
            }
        }
        showSnackbar(false)
    }

    private fun showContent(uiModel: MultipleSelectionFilterContract.UiModel.Content) {
        binding.viewFlipper.apply {
            if (displayedChild != ViewState.CONTENT.ordinal) {
                displayedChild = ViewState.CONTENT.ordinal
            }
        }
        binding.title.text = uiModel.title

        binding.searchBox.apply {
            hint = uiModel.searchBarText
            // Each Content state installs a new listener, which filters rows by setting the
            // adapter's searchString.
            setOnChangeListener { text ->
                multipleSelectionAdapter.searchString = text
            }
        }

        multipleSelectionAdapter.items = uiModel.availableFilters.toMutableList()
        // A null count still shows the snackbar, with empty text.
        snackbar.setText(uiModel.selectionCountText ?: "")
        showSnackbar(true)
    }

    /**
     * The isShown checks keep repeated Content states from re-showing the bar and avoid dismissing
     * one that is already hidden.
     */
    private fun showSnackbar(showing: Boolean) {
        if (showing && !snackbar.isShown) {
            snackbar.show()
        } else if (!showing && snackbar.isShown) {
            snackbar.dismiss()
        }
    }

    private fun showError() {
        binding.viewFlipper.apply {
            if (displayedChild != ViewState.PLACEHOLDER.ordinal) {
                displayedChild = ViewState.PLACEHOLDER.ordinal
            }
        }
        showSnackbar(false)
    }

    /**
     * Ordinals index the ViewFlipper children, so LOADING is 0, CONTENT is 1 and PLACEHOLDER is 2.
     * This order must match the child order in the layout.
     */
    private enum class ViewState {
        LOADING,
        CONTENT,
        PLACEHOLDER
    }
}
