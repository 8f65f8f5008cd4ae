/*
 * Declares two lookups over offline-stored programs: when a program was taken offline, and a
 * user's offline program sessions that contain a given course.
 */
package com.m360.mobile.offline.core.boundary

import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.util.Either
import com.m360.mobile.util.Timestamp

interface ProgramOfflineRepository {
    fun getOfflinedDate(programId: String): Timestamp?
    fun getOfflineProgramsWithCourse(userId: String, courseId: String): Either<List<ProgramSession>, Throwable>
}
