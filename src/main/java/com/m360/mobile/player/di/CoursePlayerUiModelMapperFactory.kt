/*
 * Supplies Koin with a CoursePlayerUiModelMapper whose two mappers are resolved from the calling
 * scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseplayer.ui.CoursePlayerUiModelMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CoursePlayerUiModelMapperFactory : (Scope, ParametersHolder) -> CoursePlayerUiModelMapper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CoursePlayerUiModelMapper {
        // Each scope.get() resolves its mapper by the parameter's type; a missing definition makes
        // Koin throw.
        return CoursePlayerUiModelMapper(
            errorMapper = scope.get(),
            summaryMapper = scope.get(),
        )
    }
}
