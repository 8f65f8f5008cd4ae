/*
 * Maps validation sort options and filter types to localized labels through Strings lookups, and
 * flattens typed filters into id-plus-type selections.
 */
@file:JvmName("MultipleSelectionFilterKt")

package com.m360.mobile.validations.core.entity

import com.m360.mobile.util.ui.Strings

/**
 * The when is exhaustive, so a new ValidationSorting value needs its own string key here.
 */
fun ValidationSorting.getStringResource() = when (this) {
    ValidationSorting.Newest -> Strings.get("sort_newest")
    ValidationSorting.Oldest -> Strings.get("sort_oldest")
    ValidationSorting.Session -> Strings.get("sort_session")
}

/**
 * Keeps only the id and the kind, dropping a group's name or a learner's User.
 */
fun TypedValidationFilter.toValidationFilter() = when (this) {
    is TypedValidationFilter.GroupValidationFilter -> MultipleSelectionFilter(
        id = id, type = MultipleSelectionFilter.Type.GROUP,
    )

    is TypedValidationFilter.LearnerValidationFilter -> MultipleSelectionFilter(
        id = id, type = MultipleSelectionFilter.Type.LEARNER,
    )
}

fun MultipleSelectionFilter.Type.getStringResource() = when (this) {
    MultipleSelectionFilter.Type.GROUP -> Strings.get("groups_title")
    MultipleSelectionFilter.Type.LEARNER -> Strings.get("learners_title")
}
