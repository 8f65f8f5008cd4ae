/*
 * Stores the request's filter list as the applied filters on ValidationFilterRepository,
 * synchronously and without returning anything.
 */
package com.m360.mobile.validations.core.interactor

import com.m360.mobile.validations.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.core.entity.MultipleSelectionFilter

class SetAppliedValidationFilterInteractor(
    private val validationFilterRepository: ValidationFilterRepository,
) {
    data class Request(
        val filters: List<MultipleSelectionFilter>,
    )

    fun execute(request: Request) {
        /**
         * The given list is assigned as a whole, not merged with earlier filters.
         */
        validationFilterRepository.appliedFilters = request.filters
    }
}
