package com.m360.mobile.course.di

import com.m360.mobile.course.ui.mapper.CourseToTrainingUiModelMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each constructor argument is resolved by type inference, so all three dependencies must be
 * registered in the scope.
 */
internal val CourseToTrainingUiModelMapperFactory =
    { scope: Scope, _: DefinitionParameters ->
        CourseToTrainingUiModelMapper(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
