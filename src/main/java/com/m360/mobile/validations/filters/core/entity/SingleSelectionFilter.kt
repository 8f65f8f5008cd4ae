/*
 * A single-choice filter whose only variant, Sort, wraps one ValidationSorting.
 */
package com.m360.mobile.validations.filters.core.entity

sealed class SingleSelectionFilter {
    enum class Type {
        Sort
    }

    data class Sort(val type: ValidationSorting) : SingleSelectionFilter()
}
