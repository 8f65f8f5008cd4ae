/*
 * Supplies Koin with a CourseEndUiModelMapper through the definition function type; the mapper
 * takes no dependencies, so scope and parameters stay unused.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.end.presenter.CourseEndUiModelMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CourseEndUiModelMapperFactory : (Scope, ParametersHolder) -> CourseEndUiModelMapper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CourseEndUiModelMapper {
        return CourseEndUiModelMapper()
    }
}
