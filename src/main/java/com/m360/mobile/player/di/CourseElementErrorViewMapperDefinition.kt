/*
 * Creates a CourseElementErrorViewMapper for Koin, resolving its only dependency from the scope
 * and ignoring passed parameters.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CourseElementErrorViewMapperDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
    CourseElementErrorViewMapper(
        scope.get(),
    )
}
