/*
 * Navigation event from the course player that redirects to a path, with its id and a
 * mandatory-replay flag.
 */
package com.m360.mobile.player.course.navigation

import com.m360.mobile.navigation.Navigation

sealed class PlayerCourseNavigation : Navigation() {
    data class RedirectToPath(
        val pathId: String,
        val isMandatoryReplay: Boolean
    ) : PlayerCourseNavigation()
}
