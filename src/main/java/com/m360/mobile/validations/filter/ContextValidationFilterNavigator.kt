/*
 * Starts the multiple-selection activity from the held Activity and passes the filter type into
 * createIntent, so one screen class serves every type.
 */
package com.m360.mobile.validations.filter

import android.app.Activity
import com.m360.mobile.validations.filter.detail.MultipleSelectionFilterActivity
import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.filters.ui.ValidationFilterNavigator

/**
 * Opens the older detail screen of one kind of filter.
 */
class ContextValidationFilterNavigator(
    private val context: Activity,
) : ValidationFilterNavigator {

    override fun navigateToMultipleSelection(type: MultipleSelectionFilter.Type) {
        context.startActivity(MultipleSelectionFilterActivity.createIntent(context, type))
    }
}
