/*
 * Keeps offline course records through a DAO and a player version string in settings, with each
 * method returning an Either. Course calls go straight to the DAO, keyed by course id and, for
 * single-course reads, writes and deletes, also by user id. Player version calls use settings and
 * return Success whenever they return.
 */
package com.m360.mobile.rustici.data

import com.m360.mobile.id.Id
import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.rustici.data.database.RusticiCourseDao
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.settings.Settings
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class OfflineRusticiRepository(
    private val rusticiCourseDao: RusticiCourseDao,
    private val settings: Settings
) {
    companion object {
        const val PLAYER_VERSION = "player_version"
    }

    /**
     * A null version is still wrapped in Success, so callers must check the value, not just the
     * result.
     */
    suspend fun getPlayerVersion(): Either<String?, Throwable> {
        return Success(settings.readString(PLAYER_VERSION))
    }

    fun savePlayerVersion(version: String): Either<Unit, Throwable> {
        settings.write(PLAYER_VERSION, version)
        return Success(Unit)
    }

    suspend fun getAllCourses(): Either<List<RusticiCourse>, Throwable> {
        return rusticiCourseDao.getAllCourses()
    }

    suspend fun getCourses(courseId: Id<RusticiCourse>): Either<List<RusticiCourse>, Throwable> {
        return rusticiCourseDao.getCourses(courseId)
    }

    suspend fun getCourseConfiguration(
        userId: Id<IUser>,
        courseId: Id<RusticiCourse>
    ): Either<String?, Throwable> {
        // A failed lookup passes through unchanged, and a found course may still carry a null
        // configuration.
        return rusticiCourseDao.getCourse(courseId, userId)
            .map { it.configuration }
    }

    suspend fun saveCourse(course: RusticiCourse): Either<Unit, Throwable> {
        return rusticiCourseDao.saveCourse(course)
    }

    suspend fun saveCourseConfiguration(
        userId: Id<IUser>,
        courseId: Id<RusticiCourse>,
        configuration: String?,
        runtimeXml: String?
    ): Either<Unit, Throwable> {
        // Loads this user's course, replaces both fields, then saves the copy; if the lookup
        // fails, nothing is written and that failure is returned.
        return rusticiCourseDao.getCourse(courseId, userId)
            .map { it.copy(configuration = configuration, runtimeXml = runtimeXml) }
            .flatMap { rusticiCourseDao.saveCourse(it) }
    }

    suspend fun deleteCourse(
        courseId: Id<RusticiCourse>,
        userId: Id<IUser>
    ): Either<Unit, Throwable> {
        return rusticiCourseDao.deleteCourse(courseId, userId)
    }
}
