/*
 * Both suspending calls report failure through Result; the names call takes a set, so ids are
 * never duplicated.
 */
package com.m360.mobile.course.data

/**
 * The earlier course boundary that [ApiCourseRepository] implements (the current one is
 * `core/boundary/CourseRepository`): plain string ids, each call's outcome as a [Result].
 */
interface CourseRepository {
    suspend fun getCourse(courseId: String): Result<Course>
    suspend fun getCoursesPublicNames(courseIds: Set<String>): Result<Map<String, String>>
}
