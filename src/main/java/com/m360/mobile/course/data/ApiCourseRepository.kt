/*
 * Implements CourseRepository over CourseApi, turning each API response, which holds either a
 * value or an error, into a Kotlin Result through fold.
 */
package com.m360.mobile.course.data

import com.m360.mobile.course.data.api.ApiCourseIds
import com.m360.mobile.course.data.api.CourseApi
import com.m360.mobile.id.Id
import com.m360.mobile.util.fold

class ApiCourseRepository(
    private val courseApi: CourseApi
) : CourseRepository {

    override suspend fun getCourse(courseId: String): Result<Course> {
        // The plain string id is wrapped in Id before the call, and the first branch maps the API
        // course to the domain Course.
        val apiResponse = courseApi.getCourse(Id(courseId))
        return apiResponse.fold(
            onFirst = { apiCourse -> Result.success(apiCourse.toModel()) },
            onSecond = { error -> Result.failure(error) }
        )
    }

    override suspend fun getCoursesPublicNames(courseIds: Set<String>): Result<Map<String, String>> {
        // Ids are sent as a list that cannot hold duplicates, since it comes from a set. Each
        // returned entry keeps its key and only the name field.
        val apiResponse = courseApi.getCourseTitles(ApiCourseIds(courseIds.toList()))
        return apiResponse.fold(
            onFirst = { apiCoursesPublicNames ->
                Result.success(apiCoursesPublicNames.mapValues { (_, apiCoursePublicNames) -> apiCoursePublicNames.name })
            },
            onSecond = { error -> Result.failure(error) }
        )
    }
}
