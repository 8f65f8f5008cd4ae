/*
 * Gives display strings for sort orders and filter kinds, and reduces detailed typed filters to
 * id-plus-kind selections. toValidationFilter keeps only the id and picks the Type from the
 * subclass, dropping names, dates and user data. Each stringResource reads one fixed key through
 * Strings.get.
 */
@file:JvmName("MultipleSelectionFilterKt")

package com.m360.mobile.validations.filters.core.entity

import com.m360.mobile.util.ui.Strings

val ValidationSorting.stringResource: String
    get() = when (this) {
        ValidationSorting.Newest -> Strings.get("sort_newest")
        ValidationSorting.Oldest -> Strings.get("sort_oldest")
        ValidationSorting.Session -> Strings.get("sort_session")
    }

/**
 * This when covers every sealed subclass, so a new subclass won't compile until it has a branch
 * here.
 */
fun TypedValidationFilter.toValidationFilter() = when (this) {
    is TypedValidationFilter.LearnerValidationFilter -> MultipleSelectionFilter(
        id = id,
        type = MultipleSelectionFilter.Type.LEARNER,
    )
    is TypedValidationFilter.GroupValidationFilter -> MultipleSelectionFilter(
        id = id,
        type = MultipleSelectionFilter.Type.GROUP,
    )
    is TypedValidationFilter.SessionValidationFilter -> MultipleSelectionFilter(
        id = id,
        type = MultipleSelectionFilter.Type.SESSION,
    )
}

val MultipleSelectionFilter.Type.stringResource: String
    get() = when (this) {
        MultipleSelectionFilter.Type.GROUP -> Strings.get("groups_title")
        MultipleSelectionFilter.Type.LEARNER -> Strings.get("learners_title")
        MultipleSelectionFilter.Type.SESSION -> Strings.get("sessions_title")
    }
