/*
 * Keeps two filters: the full catalog filter loaded at start, and the subset of its skills and
 * groups that is currently checked. Every change rebuilds the ui model from both, plus a training
 * count for the checked subset. Validation sends that subset to the setter interactor before
 * telling the view.
 */
package com.m360.android.catalog.ui.filter.presenter

import com.m360.android.catalog.core.entity.CatalogFilter
import com.m360.android.catalog.core.interactor.catalog.LoadCatalogCountInteractor
import com.m360.android.catalog.core.interactor.filter.LoadCatalogFilterInteractor
import com.m360.android.catalog.core.interactor.filter.SetCatalogFilterInteractor
import com.m360.android.catalog.ui.filter.CatalogFilterContract
import com.m360.android.catalog.ui.filter.model.CatalogFilterCategoryId
import com.m360.android.catalog.ui.filter.model.CatalogFilterItem
import com.m360.android.catalog.ui.filter.model.CatalogFilterUiModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the catalog's skills and groups with the applied ones checked; each change recounts the
 * trainings the checked items keep, and validating applies them.
 */
internal class CatalogFilterPresenter @Inject constructor(
    private val view: CatalogFilterContract.View,
    private val uiScope: CoroutineScope,
    private val filterLoader: LoadCatalogFilterInteractor,
    private val countLoader: LoadCatalogCountInteractor,
    private val filterSetter: SetCatalogFilterInteractor,
    private val uiModelMapper: CatalogFilterUiModelMapper,
) : CatalogFilterContract.Presenter {

    /**
     * When an item is checked, the entry that gets added is taken from here, matched by id.
     */
    private var filter = CatalogFilter(emptyList(), emptyList())
    /**
     * Starts empty and stays empty if the load fails or reports no applied filter.
     */
    private var checkedFilter = CatalogFilter(emptyList(), emptyList())

    override fun start() {
        uiScope.launch {
            val response = filterLoader.load()
            // On any other response the view is given no ui model.
            if (response is LoadCatalogFilterInteractor.Response.Success) {
                filter = response.filter
                checkedFilter = response.appliedFilter ?: checkedFilter
                update(isValidationVisible = false)
            }
        }
    }

    override fun onFilterItemCheckedChange(categoryId: CatalogFilterCategoryId, item: CatalogFilterItem, checked: Boolean) {
        // Removing the item by id first, then adding the catalog entry only when checked, keeps
        // one copy per id. For example, with skill A checked, checking B gives A and B, checking B
        // again still gives A and B, and unchecking A leaves only B. An id that is absent from the
        // catalog can only ever be removed.
        checkedFilter = when (categoryId) {
            CatalogFilterCategoryId.SKILLS -> checkedFilter.copy(
                skills = checkedFilter.skills.filter { it.id != item.id } +
                    filter.skills.filter { checked && it.id == item.id }
            )
            CatalogFilterCategoryId.GROUPS -> checkedFilter.copy(
                groups = checkedFilter.groups.filter { it.id != item.id } +
                    filter.groups.filter { checked && it.id == item.id }
            )
        }
        // From the first change on, validation is shown.
        uiScope.launch { update(isValidationVisible = true) }
    }

    override fun onFilterValidated() {
        uiScope.launch {
            // Nothing checked applies no filter at all.
            val appliedFilter = checkedFilter.takeIf { it.skills.isNotEmpty() || it.groups.isNotEmpty() }
            val response = filterSetter.set(SetCatalogFilterInteractor.Request(appliedFilter))
            // The view is told only on success; on failure it stays as it is.
            if (response == SetCatalogFilterInteractor.Response.Success) {
                view.setFilterApplied()
            }
        }
    }

    private suspend fun update(isValidationVisible: Boolean) {
        // A failed count shows as zero results rather than as an error.
        val count = when (val response = countLoader.load(LoadCatalogCountInteractor.Request(checkedFilter))) {
            is LoadCatalogCountInteractor.Response.Success -> response.count
            LoadCatalogCountInteractor.Response.Failure -> 0
        }
        view.setUiModel(
            CatalogFilterUiModel(
                categories = uiModelMapper.map(filter, checkedFilter),
                isValidationVisible = isValidationVisible,
                resultsFoundText = uiModelMapper.mapResultCount(count),
            )
        )
    }
}
