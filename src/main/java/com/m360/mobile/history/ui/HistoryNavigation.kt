/*
 * Destinations the history screen can request: the catalog, a course, a program session or a path.
 * Program sessions carry a plain string id.
 */
package com.m360.mobile.history.ui

import com.m360.mobile.util.Id

sealed class HistoryNavigation {
    data object Catalog : HistoryNavigation()
    data class Course(val id: Id<com.m360.mobile.course.core.entity.Course>) :
        HistoryNavigation()

    data class ProgramSession(val id: String) : HistoryNavigation()
    data class Path(val id: Id<com.m360.mobile.path.core.entity.Path>) :
        HistoryNavigation()
}
