/*
 * Sort orders for validations, with Newest as the default.
 */
package com.m360.mobile.validations.filters.core.entity

enum class ValidationSorting {
    Newest, Oldest, Session;
    companion object {
        val DEFAULT = Newest
    }
}
