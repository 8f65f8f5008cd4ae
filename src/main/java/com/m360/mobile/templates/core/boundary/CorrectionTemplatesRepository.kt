/*
 * Suspending access to the correction templates of a question and to recording one more use of a
 * template, with failures returned as Throwable.
 */
package com.m360.mobile.templates.core.boundary

import com.m360.mobile.templates.core.entity.CorrectionTemplate
import com.m360.mobile.util.Either

interface CorrectionTemplatesRepository {
    suspend fun getTemplates(questionId: String): Either<List<CorrectionTemplate>, Throwable>
    suspend fun incrementUsage(templateId: String): Either<Unit, Throwable>
}
