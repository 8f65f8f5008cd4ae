/*
 * Maps a course deep link to a Route. Without authentication it returns Route.Auth. Otherwise it
 * asks the backend for the course and returns Route.Course if the response passes requireSuccess,
 * or Route.NoAccess on an IOException; the response body is not used here.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.resolver

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccess
import com.m360.android.navigation.deeplink.presenter.resolve.Route
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

internal class CourseDeepLinkResolver @Inject constructor(
    private val accountRepository: AccountRepository,
    private val backend: Service360Interface,
) {
    suspend fun resolve(courseId: String): Route {
        if (!accountRepository.hasAuthentication()) {
            return Route.Auth
        }

        return getCourseFromNetwork(courseId)
    }

    private suspend fun getCourseFromNetwork(courseId: String): Route {
        val request = backend.getCourse(courseId)
        // execute blocks, so it runs on the IO dispatcher. Only IOException is caught, so other
        // exceptions from execute or requireSuccess reach the caller.
        return withContext(Dispatchers.IO) {
            try {
                val response = request.execute()
                response.requireSuccess()
                Route.Course(courseId)
            } catch (e: IOException) {
                Route.NoAccess
            }
        }
    }
}
