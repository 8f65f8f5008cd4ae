/*
 * Creates a CoursePlayerRepositoryImpl with no dependencies, so the lambda ignores both the scope
 * and the parameters.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CoursePlayerRepositoryDefinition: Function2<Scope, ParametersHolder, Any> = { _, _ ->
    CoursePlayerRepositoryImpl()
}
