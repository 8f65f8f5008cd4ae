/*
 * Reads the current sorting strategy, show-only-mine flag and applied filters from a
 * ValidationFilterRepository and returns them together in one Response.
 */
package com.m360.mobile.validations.filters.core.interactor

import com.m360.mobile.validations.filters.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.filters.core.entity.ValidationSorting

class GetAppliedValidationFilterInteractor(
    private val validationFilterRepository: ValidationFilterRepository
) {

    fun execute(): Response {
        // Each repository property is read once, at call time, and passed through unchanged, with
        // no filtering or defaulting here.
        return Response(
            validationFilterRepository.sortingStrategy,
            validationFilterRepository.showOnlyMine,
            validationFilterRepository.appliedFilters,
        )

    }

    data class Response(
        val sortingStrategy: ValidationSorting,
        val showOnlyMine: Boolean,
        val appliedFilters: List<MultipleSelectionFilter>
    )

}
