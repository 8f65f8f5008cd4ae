/*
 * Data-access contract for stored courses, where each call returns an Either pairing its result
 * with a Throwable. getCourse and deleteCourse key on both course and user, while getCourses
 * returns a list for a course id alone.
 */
package com.m360.mobile.rustici.data.database

import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id

internal interface RusticiDao {
    suspend fun getCourse(courseId: Id<RusticiCourse>, userId: Id<User>): Either<RusticiCourse?, Throwable>

    suspend fun getCourses(courseId: Id<RusticiCourse>): Either<List<RusticiCourse>, Throwable>

    suspend fun getAllCourses(): Either<List<RusticiCourse>, Throwable>

    suspend fun saveCourse(course: RusticiCourse): Either<Unit, Throwable>

    suspend fun deleteCourse(courseId: Id<RusticiCourse>, userId: Id<User>): Either<Unit, Throwable>
}
