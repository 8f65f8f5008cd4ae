/*
 * Loads the correction templates of a question, then fetches the users who wrote them, and wraps
 * both in a Success, or wraps the reported M360Error in a Failure. The template fetch must succeed
 * before the author lookup runs, and an error in either step skips the rest of the chain.
 */
package com.m360.mobile.templates.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.templates.core.boundary.CorrectionTemplatesRepository
import com.m360.mobile.templates.core.entity.CorrectionTemplate
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.combine
import com.m360.mobile.util.fold
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class GetTemplatesInteractor(
    private val templatesRepository: CorrectionTemplatesRepository,
    private val userRepository: UserRepository,
) {
    sealed class Response {
        data class Success(
            val templates: List<CorrectionTemplate>,
            val users: Map<Id<IUser>, User>,
        ) : Response()

        data class Failure(val error: M360Error) : Response()
    }

    /**
     * Returns Any, so callers must check for Response.Success or Response.Failure themselves; the
     * fold passes a Success through unchanged.
     */
    suspend fun execute(questionId: String): Any =
        templatesRepository.getTemplates(questionId)
            .flatMap { templates ->
                getUsers(templates)
                    .map { users -> templates to users }
            }
            .map { (templates, users) ->
                Response.Success(templates, users)
            }
            .fold({ it }, { Response.Failure(it.toM360Error().also(M360Error::report)) })

    /**
     * Authors pass through a set before the lookup, so three templates written by two authors ask
     * the repository for two users.
     */
    private suspend fun getUsers(templates: List<CorrectionTemplate>) =
        templates
            .map(CorrectionTemplate::author)
            .toSet()
            .let { userRepository.getUsers(it) }
            .combine()
}
