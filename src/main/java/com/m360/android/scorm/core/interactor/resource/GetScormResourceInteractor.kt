/*
 * Resolves the local path of a named resource inside a SCORM package by asking ScormRepository
 * with the company id and scorm id taken from the attempt. It also exposes the repository's server
 * base URL.
 */
package com.m360.android.scorm.core.interactor.resource

import com.m360.android.scorm.core.boundary.ScormRepository
import com.m360.mobile.id.toId
import com.m360.mobile.scorm.core.entity.ScormAttempt

class GetScormResourceInteractor(
    private val scormRepository: ScormRepository,
) {

    /**
     * Read once from the repository when the interactor is constructed.
     */
    val scormServerBaseUrl: String = scormRepository.scormServerBaseUrl

    fun getResource(request: Request): Response {
        val scormId = request.scormAttempt.scormId
        val companyId = request.scormAttempt.companyId

        // Both ids are required. For example, a null companyId gives NoResource whatever the
        // requested resource is, and so does a blank scormId.
        return if (scormId.isNotBlank() && companyId != null) {
            Response.Resource(
                resourcePath = scormRepository.getResourcePath(
                    companyId = companyId.toId(),
                    scormId = scormId.toId(),
                    resource = request.resource,
                )
            )
        } else {
            Response.NoResource
        }
    }

    data class Request(
        val scormAttempt: ScormAttempt,
        val resource: String,
    )

    sealed class Response {
        object NoResource : Response()
        data class Resource(val resourcePath: String) : Response()
    }
}
