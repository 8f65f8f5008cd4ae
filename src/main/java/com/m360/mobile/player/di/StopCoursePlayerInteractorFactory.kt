/*
 * Creates a StopCoursePlayerInteractor backed by the CoursePlayerRepository resolved from the Koin
 * scope each time this definition is invoked.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.courseplayer.core.interactor.StopCoursePlayerInteractor
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Two-argument Koin definition lambda returning Any.
 */
class StopCoursePlayerInteractorFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // ParametersHolder is ignored; scope.get throws if no repository definition exists.
        return StopCoursePlayerInteractor(scope.get<CoursePlayerRepository>())
    }
}
