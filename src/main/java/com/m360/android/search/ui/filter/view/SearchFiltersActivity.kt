/*
 * Shows the filters for a search query and lets the user toggle them before returning to search.
 * onCreate starts the presenter with the query from the intent, and the presenter pushes
 * FiltersListUiModel values into setUiModel, which refreshes the result-count snackbar and the
 * adapter. Checkbox toggles go back as presenter.onFilterStateChanged, the snackbar's validate
 * action calls onFiltersValidated, and routeToSearch closes the screen with RESULT_OK.
 */
package com.m360.android.search.ui.filter.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.m360.android.design.disableSwipe
import com.m360.android.design.initTheme
import com.m360.android.search.R
import com.m360.android.search.databinding.SearchFilterActivityBinding
import com.m360.android.search.ui.filter.SearchFiltersContract
import com.m360.android.search.ui.filter.model.FiltersListUiModel
import com.m360.android.search.ui.filter.model.SearchFilterUiModel
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class SearchFiltersActivity : DaggerAppCompatActivity(), SearchFiltersContract.View,
    SearchFiltersContract.FlowController, FiltersListAdapter.Listener {

    companion object {
        const val ARG_SEARCH_QUERY = "arg_search_query"

        fun createIntent(
            context: Context,
            query: String
        ): Intent {
            return Intent(context, SearchFiltersActivity::class.java)
                .putExtra(ARG_SEARCH_QUERY, query)
        }
    }

    @Inject
    lateinit var presenter: SearchFiltersContract.Presenter

    private val binding: SearchFilterActivityBinding by lazy {
        SearchFilterActivityBinding.inflate(layoutInflater)
    }

    private lateinit var closeButton: ImageView

    val adapter: FiltersListAdapter = FiltersListAdapter(this)

    private lateinit var filtersList: RecyclerView

    /**
     * Created on first use from the main thread; it stays up indefinitely until
     * showSnackbar(false) dismisses it.
     */
    private val snackbar: Snackbar by lazy(LazyThreadSafetyMode.NONE) {
        Snackbar.make(binding.coordinatorLayout, "", Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.validate) { presenter.onFiltersValidated() }
            .initTheme()
            .disableSwipe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        closeButton = findViewById(R.id.close)
        // Finishes without setting a result, so the caller gets the default cancel result, unlike
        // routeToSearch.
        closeButton.setOnClickListener {
            finish()
        }

        filtersList = findViewById(R.id.filtersList)
        filtersList.adapter = adapter

        // The extra is read with !!, so launching without createIntent, which always adds it,
        // throws here.
        presenter.start(intent.getStringExtra(ARG_SEARCH_QUERY)!!)
    }

    override fun setUiModel(uiModel: FiltersListUiModel) {
        showResultCountText(uiModel.resultsCountText)
        showFiltersList(uiModel.filters)
    }

    /**
     * A null text hides the snackbar; any other text replaces its message and shows it.
     */
    private fun showResultCountText(text: String?) {
        text?.let {
            snackbar.setText(text)
            showSnackbar(true)
        } ?: kotlin.run {
            showSnackbar(false)
        }
    }

    private fun showSnackbar(show: Boolean) {
        // Checking isShown avoids re-showing a visible snackbar or dismissing a hidden one on each
        // model update.
        if (show && !snackbar.isShown) {
            snackbar.show()
        } else if (!show && snackbar.isShown) {
            snackbar.dismiss()
        }
    }

    private fun showFiltersList(filters: List<SearchFilterUiModel>) {
        adapter.items = filters
    }

    override fun routeToSearch() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onSelectionChange(filter: SearchFilterUiModel, checked: Boolean) {
        // Only the filter's type and new state reach the presenter.
        presenter.onFilterStateChanged(filter.type, checked)
    }
}
