/*
 * Asks the repository to count one more use of a template and turns the outcome into Success, or
 * into a Failure carrying a reported M360Error.
 */
package com.m360.mobile.templates.core.interactor

import com.m360.mobile.templates.core.boundary.CorrectionTemplatesRepository
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.map
import com.m360.mobile.util.fold

class IncrementTemplateUsageInteractor(
    private val templatesRepository: CorrectionTemplatesRepository,
) {
    sealed class Response {
        data object Success
        data class Failure(val error: M360Error) : Response()
    }

    /**
     * Returns Any, and the Unit from the repository is dropped and replaced by the Success object.
     */
    suspend fun execute(templateId: String): Any =
        templatesRepository.incrementUsage(templateId)
            .map { Response.Success }
            .fold({ it }, { Response.Failure(it.toM360Error().also(M360Error::report)) })
}
