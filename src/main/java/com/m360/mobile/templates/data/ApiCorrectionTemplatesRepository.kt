/*
 * Implements the correction-template repository by calling the templates API and turning its
 * results into domain values, while failures stay on the Throwable side of Either.
 */
package com.m360.mobile.templates.data

import com.m360.mobile.id.toId
import com.m360.mobile.templates.core.boundary.CorrectionTemplatesRepository
import com.m360.mobile.templates.core.entity.CorrectionTemplate
import com.m360.mobile.templates.data.api.ApiCorrectionTemplate
import com.m360.mobile.templates.data.api.CorrectionTemplatesApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.mapFirst

class ApiCorrectionTemplatesRepository(
    private val templatesApi: CorrectionTemplatesApi,
) : CorrectionTemplatesRepository {
    override suspend fun getTemplates(questionId: String): Either<List<CorrectionTemplate>, Throwable> {
        // Each API template is converted with the requested questionId rather than its own
        // question field, so every returned template carries the id that was asked for.
        return templatesApi.getCorrectionTemplates(questionId)
            .mapFirst { it.map { apiTemplate -> apiTemplate.toModel(questionId) } }
    }

    override suspend fun incrementUsage(templateId: String): Either<Unit, Throwable> {
        // The empty lambda discards the API's success value, leaving Unit to signal that the usage
        // update went through.
        return templatesApi.updateUsage(templateId).mapFirst {}
    }
}

/**
 * The payload's self becomes the template text and nbUse its usages; _id and author are converted
 * to ids; question is ignored.
 */
private fun ApiCorrectionTemplate.toModel(questionId: String): CorrectionTemplate {
    return CorrectionTemplate(
        id = _id.toId(),
        questionId = questionId,
        template = self,
        usages = nbUse,
        author = author.toId(),
    )
}
