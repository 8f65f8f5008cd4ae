/*
 * Builds the launch link for an offline course: the player home page URI with a fixed
 * configuration query parameter.
 */
package com.m360.mobile.rustici.core.interactor

import com.m360.mobile.media.data.FilePathProvider

internal class GetOfflineCourseLaunchLinkInteractor(
    private val filePathProvider: FilePathProvider,
) {
    sealed class Response {
        data class Success(val launchLink: String) : Response()
        object GetPlayerHomeWebPagePathFailed : Response()
    }

    /**
     * For a home URI U the result is U?playerConfUrl=configuration.js.
     */
    fun execute(): Response {
        return Response.Success(
            launchLink = filePathProvider.getPlayerHomeWebPageUri() + "?" + "playerConfUrl=configuration.js"
        )
    }
}
