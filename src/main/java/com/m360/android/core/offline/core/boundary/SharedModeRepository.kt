/*
 * Declares access to shared-mode courses, programs, groups and contents. Most company-scoped reads
 * take a freshness duration defaulting to Freshness.ANY and wrap their answer in Result. The id
 * listings and the course check take no company and return plain values.
 */
package com.m360.android.core.offline.core.boundary

import com.m360.android.core.offline.core.entity.SharedModeContents
import com.m360.android.core.offline.core.entity.SharedModeCourse
import com.m360.android.core.offline.core.entity.SharedModeGroup
import com.m360.android.core.offline.core.entity.SharedModeSession
import com.m360.android.core.utils.Freshness

import org.joda.time.Duration

interface SharedModeRepository {

    fun getAllCoursesIds(): List<String?>

    fun getAllProgramsIds(): List<String?>

    fun getProgramsIdsContainingUser(
        companyId: String,
        userId: String,
        freshness: Duration = Freshness.ANY,
    ): Result<List<String?>?>

    /**
     * Unlike the other company reads, this one returns a nullable session with no Result and no
     * freshness argument.
     */
    @Deprecated("Repository methods should return Result and have freshness in args")
    fun getProgram(programId: String, company: String): SharedModeSession?

    fun getGroups(companyId: String, freshness: Duration = Freshness.ANY): Result<List<SharedModeGroup>>

    fun getCourses(companyId: String, freshness: Duration = Freshness.ANY): Result<List<SharedModeCourse>>

    fun getPrograms(companyId: String, freshness: Duration = Freshness.ANY): Result<List<SharedModeSession>>

    fun getContent(companyId: String, freshness: Duration = Freshness.ANY): Result<SharedModeContents>

    fun isSharedModeCourse(courseId: String): Boolean
}
