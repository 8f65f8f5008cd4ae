/*
 * Sealed set of path destinations, each a data class, so a navigator can match them exhaustively
 * with a when expression.
 */
package com.m360.mobile.path.navigation

import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.Navigation

sealed class PathNavigation: Navigation() {
    /**
     * Every subtype overrides this, so callers can read the path id without checking which
     * destination they hold.
     */
    abstract val pathId: String
    data class Path(
        override val pathId: String,
        val fromTab: HomeTab? = null,
        val groupId: String? = null,
    ): PathNavigation()
    data class SessionSelection(override val pathId: String): PathNavigation()
    data class SlotSelection(override val pathId: String, val pathSessionId: String, val classroomIdToScroll: String?): PathNavigation()
    data class BackToPath(override val pathId: String): PathNavigation()
    data class SessionChooser(override val pathId: String): PathNavigation()
}
