/*
 * Storage contract for Rustici courses, keyed by course id and user id. Each call suspends and
 * returns an Either that holds a Throwable on failure rather than throwing.
 */
package com.m360.mobile.rustici.data.database

import com.m360.mobile.id.Id
import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either

interface RusticiCourseDao {
    suspend fun saveCourse(course: RusticiCourse): Either<Unit, Throwable>
    suspend fun getCourse(courseId: Id<RusticiCourse>, userId: Id<IUser>): Either<RusticiCourse, Throwable>
    /**
     * Unlike getCourse, this takes only a course id and returns a list.
     */
    suspend fun getCourses(courseId: Id<RusticiCourse>): Either<List<RusticiCourse>, Throwable>
    suspend fun getAllCourses(): Either<List<RusticiCourse>, Throwable>
    suspend fun deleteCourse(courseId: Id<RusticiCourse>, userId: Id<IUser>): Either<Unit, Throwable>
}
