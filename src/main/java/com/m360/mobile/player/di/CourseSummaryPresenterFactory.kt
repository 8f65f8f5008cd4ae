/*
 * Builds a CourseSummaryPresenter from the summary mapper and the course player repository, both
 * taken from the Koin scope; the mapper comes from its own definition, such as the mapper factory
 * in this package.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.courseplayer.data.mapper.CoursePlayerSummaryUiModelMapper
import com.m360.mobile.player.courseplayer.ui.presenter.CourseSummaryPresenter
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin invokes this with a Scope and ParametersHolder; only the scope is read.
 */
class CourseSummaryPresenterFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // scope.get throws if either dependency has no definition, so no presenter is created.
        return CourseSummaryPresenter(
            scope.get<CoursePlayerSummaryUiModelMapper>(),
            scope.get<CoursePlayerRepository>(),
        )
    }
}
