/*
 * Opens the detail screen that matches a filter navigation request. It builds that screen's intent
 * from the request's filter type and starts it from the held Activity. The navigate method picks
 * the branch by the request's subtype, and each branch passes only the type along.
 */
package com.m360.android.validations.filter

import android.app.Activity
import com.m360.android.validations.filter.detail.MultipleSelectionFilterActivity
import com.m360.android.validations.filter.detail.SingleSelectionFilterActivity
import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.core.entity.SingleSelectionFilter
import com.m360.mobile.validations.ui.ValidationFilterNavigation
import com.m360.mobile.validations.ui.ValidationFilterNavigator

internal class ContextValidationFilterNavigator(
    private val context: Activity
) : ValidationFilterNavigator {

    override fun navigate(validationFilterNavigation: ValidationFilterNavigation) {
        // This when is used as an expression and has no else branch, so it must cover every
        // subtype of the navigation request. A new subtype will not compile until it gets a branch
        // here.
        return when (validationFilterNavigation) {
            is ValidationFilterNavigation.MultipleSelection -> {
                navigateToMultipleSelection(validationFilterNavigation.type)
            }
            is ValidationFilterNavigation.SingleSelection -> {
                navigateToSingleSelection(validationFilterNavigation.type)
            }
        }
    }

    private fun navigateToMultipleSelection(type: MultipleSelectionFilter.Type) {
        val intent = MultipleSelectionFilterActivity.createIntent(context, type)
        context.startActivity(intent)
    }

    private fun navigateToSingleSelection(type: SingleSelectionFilter.Type) {
        val intent = SingleSelectionFilterActivity.createIntent(context, type)
        context.startActivity(intent)
    }
}
