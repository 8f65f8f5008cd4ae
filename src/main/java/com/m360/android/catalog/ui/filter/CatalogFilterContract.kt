/*
 * Pairs the catalog filter screen with its presenter. The view receives a ui model on each change
 * and a signal once validation succeeds, while the presenter takes start, item toggles and
 * validation.
 */
package com.m360.android.catalog.ui.filter

import com.m360.android.catalog.ui.filter.model.CatalogFilterCategoryId
import com.m360.android.catalog.ui.filter.model.CatalogFilterItem
import com.m360.android.catalog.ui.filter.model.CatalogFilterUiModel

interface CatalogFilterContract {

    interface View {
        fun setUiModel(uiModel: CatalogFilterUiModel)
        fun setFilterApplied()
    }

    interface Presenter {
        fun start()
        fun onFilterValidated()
        fun onFilterItemCheckedChange(categoryId: CatalogFilterCategoryId, item: CatalogFilterItem, checked: Boolean)
    }
}
