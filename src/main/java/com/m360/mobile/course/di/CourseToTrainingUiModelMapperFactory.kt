package com.m360.mobile.course.di

import com.m360.mobile.course.ui.mapper.CourseToTrainingUiModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each constructor argument is resolved by type inference, so all four dependencies must be
 * registered in the scope.
 */
internal val CourseToTrainingUiModelMapperFactory =
    { scope: Scope, _: ParametersHolder ->
        CourseToTrainingUiModelMapper(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
