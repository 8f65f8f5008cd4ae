/*
 * Contract for mapping a course id from a deep link to a Route.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.course

import com.m360.android.navigation.deeplink.presenter.resolve.Route

interface CourseDeepLinkResolver {
    suspend fun resolve(courseId: String): Route
}
