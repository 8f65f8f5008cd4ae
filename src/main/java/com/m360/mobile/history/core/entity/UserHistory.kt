/*
 * Holds a user's history as three immutable lists of courses, program sessions and paths, each
 * entry carrying its id, author, name, company and nullable progress, with data-class equality and
 * copy.
 */
package com.m360.mobile.history.core.entity

import com.m360.mobile.company.core.entity.Company
import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id
import com.m360.mobile.util.Timestamp

data class UserHistory(
    val courses: List<Course>,
    val programSessions: List<ProgramSession>,
    val paths: List<Path>,
) {
    /**
     * The id type is written fully qualified because this nested Course shadows the course
     * entity's own Course class.
     */
    data class Course(
        val id: Id<com.m360.mobile.course.core.entity.Course>,
        val authorId: Id<IUser>,
        val name: String,
        val companyId: Id<Company>,
        val lastActivityDate: Timestamp?,
        val progress: Progress?,
        val isMobileFriendly: Boolean,
    )

    /**
     * Unlike Course and Path, the id here is a plain String, not a typed Id.
     */
    data class ProgramSession(
        val id: String,
        val authorId: Id<IUser>,
        val name: String,
        val companyId: Id<Company>,
        val lastActivityDate: Timestamp?,
        val progress: Progress?,
    )

    /**
     * Has no lastActivityDate; instead carries a nullable libraryImage string.
     */
    data class Path(
        val id: Id<com.m360.mobile.path.core.entity.Path>,
        val authorId: Id<IUser>,
        val name: String,
        val companyId: Id<Company>,
        val libraryImage: String?,
        val progress: Progress?,
    )
}
