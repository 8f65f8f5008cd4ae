/*
 * Reads, saves and deletes Rustici course rows through the generated SQLDelight queries,
 * converting rows to RusticiCourse with mapToCourse and back with mapToDbRusticiCourse. Every
 * operation first switches to Dispatchers.IO and wraps its outcome in Either. Any Throwable raised
 * by a query or a mapping inside the try block is returned as Failure instead of being thrown.
 * Single-course reads and deletes select by both user id and course id.
 */
package com.m360.mobile.database.rustici

import com.m360.mobile.database.M360Database
import com.m360.mobile.id.Id
import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.rustici.data.database.RusticiCourseDao
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers

import kotlinx.coroutines.withContext

internal class SqlDelightRusticiCourseDao(
    database: M360Database,
) : RusticiCourseDao {
    private val queries: DbRusticiCourseQueries = database.dbRusticiCourseQueries

    override suspend fun getCourse(
        courseId: Id<RusticiCourse>,
        userId: Id<IUser>
    ): Either<RusticiCourse, Throwable> = withContext(Dispatchers.IO) {
        try {
            // executeAsOne throws when no row matches, so a course missing for this user comes
            // back as Failure rather than as a null.
            Success(
                queries
                    .get(userId.raw, courseId.raw)
                    .executeAsOne()
                    .let { it.mapToCourse() }
            )
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    override suspend fun getCourses(
        courseId: Id<RusticiCourse>,
    ): Either<List<RusticiCourse>, Throwable> = withContext(Dispatchers.IO) {
        try {
            // The query is filtered by course id alone, and no matching rows gives Success with an
            // empty list, not Failure.
            Success(
                queries.getAll(courseId.raw)
                    .executeAsList()
                    .map { it.mapToCourse() }
            )
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    override suspend fun getAllCourses(): Either<List<RusticiCourse>, Throwable> = withContext(Dispatchers.IO) {
        try {
            Success(
                queries.getAllCourses()
                    .executeAsList()
                    .map { it.mapToCourse() }
            )
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    override suspend fun saveCourse(
        course: RusticiCourse
    ): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            queries.insert(course.mapToDbRusticiCourse())
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    override suspend fun deleteCourse(
        courseId: Id<RusticiCourse>,
        userId: Id<IUser>,
    ): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            // The number of deleted rows is not checked, so Success is returned even when no row
            // matched.
            queries.delete(
                userId = userId.raw,
                courseId = courseId.raw
            )
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}
