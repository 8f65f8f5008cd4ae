/*
 * Reads the current sorting strategy, the only-mine flag and the applied multiple-selection
 * filters from the filter repository and returns them together as one Response.
 */
package com.m360.mobile.validations.core.interactor

import com.m360.mobile.validations.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.core.entity.ValidationSorting

class GetAppliedValidationFilterInteractor(
    private val validationFilterRepository: ValidationFilterRepository
) {

    /**
     * Each call reads the three repository properties again, so the Response reflects what the
     * repository holds at that moment and nothing is cached here.
     */
    fun execute(): Response {

        return Response(
            sortingStrategy = validationFilterRepository.sortingStrategy,
            showOnlyMine = validationFilterRepository.showOnlyMine,
            appliedFilters = validationFilterRepository.appliedFilters
        )
    }

    data class Response(
        val sortingStrategy: ValidationSorting,
        val showOnlyMine: Boolean,
        val appliedFilters: List<MultipleSelectionFilter>
    )
}
