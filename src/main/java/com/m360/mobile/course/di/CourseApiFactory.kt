/*
 * Builds a CourseApi around the scope's HttpClient and ignores any Koin parameters passed in.
 */
package com.m360.mobile.course.di

import com.m360.mobile.course.data.api.CourseApi
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CourseApiFactory = { scope: Scope, _: ParametersHolder ->
    CourseApi(scope.get<HttpClient>())
}
