/*
 * Supplies Koin with a SheetUiModelMapper from three scope lookups: a preview mapper, a thumbnail
 * factory and a rich text parser; injection parameters are unused.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.sheet.presenter.SheetUiModelMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SheetUiModelMapperFactory : (Scope, ParametersHolder) -> SheetUiModelMapper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SheetUiModelMapper {
        return SheetUiModelMapper(
            mediaPreviewUiModelMapper = scope.get(),
            mediaThumbnailFactory = scope.get(),
            richTextParser = scope.get(),
        )
    }
}
