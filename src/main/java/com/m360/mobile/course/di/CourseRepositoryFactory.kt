/*
 * Builds an ApiCourseRepository from the scope's CourseApi, which CourseModuleDefinitions also
 * registers as a factory.
 */
package com.m360.mobile.course.di

import com.m360.mobile.course.data.ApiCourseRepository
import com.m360.mobile.course.data.api.CourseApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CourseRepositoryFactory = { scope: Scope, _: ParametersHolder ->
    ApiCourseRepository(scope.get<CourseApi>())
}
