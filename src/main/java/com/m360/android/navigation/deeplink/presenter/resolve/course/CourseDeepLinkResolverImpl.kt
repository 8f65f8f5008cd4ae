/*
 * Decides where a course link leads: signed-out users go to Route.Auth; otherwise the course is
 * requested from the backend, success opens the course and an IOException yields Route.NoAccess.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.course

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccess
import com.m360.android.navigation.deeplink.presenter.resolve.Route
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CourseDeepLinkResolverImpl @Inject constructor(
    private val accountRepository: AccountRepository,
    private val backend: Service360Interface
) : CourseDeepLinkResolver {

    override suspend fun resolve(courseId: String): Route {
        // Checked first so that no backend request is built for a signed-out user.
        if (!accountRepository.hasAuthentication()) {
            return Route.Auth
        }
        return getCourseFromNetwork(courseId)
    }

    private suspend fun getCourseFromNetwork(courseId: String): Route {
        val apiCall = backend.getCourse(courseId)
        return withContext(Dispatchers.IO) {
            try {
                // The response body is discarded; the request serves only as an access check.
                apiCall.execute().requireSuccess()
                Route.Course(courseId)
            } catch (e: IOException) {
                Route.NoAccess
            }
        }
    }
}
