/*
 * Returns a new CoursePlayerSummaryUiModelMapper on each call, needing nothing from the scope or
 * parameters.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseplayer.data.mapper.CoursePlayerSummaryUiModelMapper
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Two-argument Koin definition lambda whose result is typed Any.
 */
class CoursePlayerSummaryUiModelMapperFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return CoursePlayerSummaryUiModelMapper()
    }
}
