/*
 * Navigation targets for opening a validation filter picker; each carries a filter type, and the
 * subclass picks single or multiple selection.
 */
package com.m360.mobile.validations.ui

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.core.entity.SingleSelectionFilter

sealed class ValidationFilterNavigation : Navigation() {
    data class SingleSelection(val type: SingleSelectionFilter.Type) : ValidationFilterNavigation()
    data class MultipleSelection(val type: MultipleSelectionFilter.Type) : ValidationFilterNavigation()
}
