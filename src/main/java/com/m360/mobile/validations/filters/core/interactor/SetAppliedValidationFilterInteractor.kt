/*
 * Replaces the repository's applied validation filters with the list from the request, as given,
 * with no validation or deduplication.
 */
package com.m360.mobile.validations.filters.core.interactor

import com.m360.mobile.validations.filters.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter

class SetAppliedValidationFilterInteractor(
    private val validationFilterRepository: ValidationFilterRepository
) {
    data class Request(val filters: List<MultipleSelectionFilter>)

    fun execute(
        request: Request
    ) {
        validationFilterRepository.appliedFilters = request.filters
    }
}
