/*
 * Supplies Koin with a MediaUiModelMapper built from a preview mapper and a thumbnail factory,
 * both resolved by type from the calling scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.media.presenter.MediaUiModelMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MediaUiModelMapperFactory : (Scope, ParametersHolder) -> MediaUiModelMapper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MediaUiModelMapper {
        return MediaUiModelMapper(
            mediaPreviewUiModelMapper = scope.get(),
            mediaThumbnailFactory = scope.get(),
        )
    }
}
