/*
 * A single-choice filter whose only variant, Sort, wraps a ValidationSorting value.
 */
package com.m360.mobile.validations.core.entity

sealed class SingleSelectionFilter {
    data class Sort(val type: ValidationSorting) : SingleSelectionFilter()

    enum class Type {
        Sort
    }
}
