/*
 * Shows a tabbed pager with one CatalogFilterCategoryFragment per category and renders the UI
 * models the presenter pushes through setUiModel. Checkbox changes in the fragments come back
 * through onItemCheckedChange and go to the presenter. An indefinite snackbar shows the result
 * count, and its validate action calls presenter.onFilterValidated. When the presenter calls
 * setFilterApplied, the activity returns RESULT_OK and closes.
 */
package com.m360.android.catalog.ui.filter.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.m360.android.catalog.R
import com.m360.android.catalog.ui.filter.CatalogFilterContract
import com.m360.android.catalog.ui.filter.model.CatalogFilterCategory
import com.m360.android.catalog.ui.filter.model.CatalogFilterCategoryId
import com.m360.android.catalog.ui.filter.model.CatalogFilterItem
import com.m360.android.catalog.ui.filter.model.CatalogFilterUiModel
import com.m360.android.design.disableSwipe
import com.m360.android.design.initTheme

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates

internal class CatalogFilterActivity : DaggerAppCompatActivity(), CatalogFilterContract.View,
    CatalogFilterCategoryFragment.Listener {


    @Inject
    lateinit var presenter: CatalogFilterContract.Presenter

    private lateinit var coordinatorLayout: CoordinatorLayout

    private lateinit var viewPager: ViewPager
    /**
     * The adapter outlives each UI model. It keeps the current categories and the fragments
     * already created, so later models update pages in place.
     */
    private val pagerAdapter = PagerAdapter(supportFragmentManager)

    /**
     * The snackbar is created on the first use, which is normally the first setUiModel call. This
     * needs coordinatorLayout to be assigned already. The empty text is replaced by setText before
     * the snackbar is shown.
     */
    private val snackbar: Snackbar by lazy(LazyThreadSafetyMode.NONE) {
        Snackbar
            .make(coordinatorLayout, "", Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.validate) { presenter.onFilterValidated() }
            .initTheme()
            .disableSwipe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_catalog_filter)
        initViews()
        // The presenter starts only after initViews because setUiModel uses the pager adapter and
        // the snackbar, which needs coordinatorLayout.
        presenter.start()
    }

    private fun initViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout)

        viewPager = findViewById<ViewPager>(R.id.viewPager).apply {
            adapter = pagerAdapter
        }

        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
    }

    override fun setUiModel(uiModel: CatalogFilterUiModel) {
        // This assignment fires the adapter's observable, which refreshes the tabs or the fragment
        // items.
        pagerAdapter.categories = uiModel.categories

        snackbar.setText(uiModel.resultsFoundText)

        if (uiModel.isValidationVisible) {
            snackbar.show()
        } else {
            snackbar.dismiss()
        }
    }

    override fun setFilterApplied() {
        // The result carries no data. The caller learns only that the filter was applied.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onItemCheckedChange(
        categoryId: CatalogFilterCategoryId,
        item: CatalogFilterItem,
        checked: Boolean
    ) {
        presenter.onFilterItemCheckedChange(categoryId, item, checked)
    }

    private class PagerAdapter(
        fragmentManager: FragmentManager
    ) : FragmentPagerAdapter(fragmentManager) {

        /**
         * Fragments are keyed by page position so that new item lists can be pushed to pages that
         * are already created.
         */
        val fragments = mutableMapOf<Int, CatalogFilterCategoryFragment>()

        var categories: List<CatalogFilterCategory> by Delegates.observable(
            initialValue = emptyList(),
            onChange = { _, oldValue, newValue ->
                if (categoryChanged(oldValue, newValue)) {
                    notifyDataSetChanged()
                }
                newValue.forEachIndexed { index, category ->
                    fragments[index]?.items = category.items
                }
            })

        private fun categoryChanged(
            oldValue: List<CatalogFilterCategory>,
            newValue: List<CatalogFilterCategory>
        ): Boolean {
            // The lists are compared as ordered pairs, so reordering the same categories also
            // counts as a change.
            val oldCategories = oldValue.map { it.id to it.title }
            val newCategories = newValue.map { it.id to it.title }
            return oldCategories != newCategories
        }

        override fun getCount(): Int = categories.size

        override fun instantiateItem(container: ViewGroup, position: Int): CatalogFilterCategoryFragment {
            // The superclass can return a fragment that the FragmentManager already holds instead
            // of calling getItem. Items are therefore set and cached here on every call, not in
            // getItem.
            val fragment = super.instantiateItem(container, position) as CatalogFilterCategoryFragment
            fragment.items = categories[position].items
            fragments[position] = fragment
            return fragment
        }

        override fun getItem(position: Int): CatalogFilterCategoryFragment =
            CatalogFilterCategoryFragment.newInstance(categories[position].id)

        override fun getPageTitle(position: Int): String = categories[position].title
    }

    companion object {

        fun newIntent(context: Context): Intent = Intent(context, CatalogFilterActivity::class.java)
    }
}
