/*
 * Assembles the Koin module for media: four platform pieces arrive as definitions, and the shared
 * APIs, repositories, interactors, navigation interactor and preview mapper are declared as
 * factories built from their constructors. Koin resolves each constructor parameter by type only
 * when an instance is requested, so declaration order has no effect. Every parameter type must
 * still be defined somewhere in the running graph, or resolution fails at that moment. Each
 * factory returns a new instance per request, so the types declared here hold no state shared
 * between their users.
 */
package com.m360.mobile.media.di

import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.core.interactor.GetMediaInteractor
import com.m360.mobile.media.core.interactor.LoadMediaContentInteractor
import com.m360.mobile.media.core.interactor.LoadMediaInteractor
import com.m360.mobile.media.core.interactor.LoadPdfFileInteractor
import com.m360.mobile.media.core.interactor.LoadVideoMediaContentInteractor
import com.m360.mobile.media.core.interactor.UploadInteractor
import com.m360.mobile.media.data.CachedMediaRepository
import com.m360.mobile.media.data.FileDownloader
import com.m360.mobile.media.data.FilePathProvider
import com.m360.mobile.media.data.LocalMediaContentSource
import com.m360.mobile.media.data.MediaContentRepositoryImpl
import com.m360.mobile.media.data.api.MediaApi
import com.m360.mobile.media.data.api.MediaUploadApi
import com.m360.mobile.media.data.api.url.MediaContentUrlProvider
import com.m360.mobile.media.ui.image.MediaThumbnailFactory
import com.m360.mobile.media.ui.mediapreview.presenter.MediaPreviewUiModelMapper
import com.m360.mobile.media.ui.navigation.GetMediaViewerNavigationInteractor
import com.m360.mobile.util.di.DependencyDefinition
import com.m360.mobile.util.di.define
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Builds the Koin module for medias; the platform gives the file downloader, the local media
 * content, the thumbnails and the file paths.
 */
fun mediaCommonModule(
    fileDownloader: DependencyDefinition<FileDownloader>,
    localMediaContentSource: DependencyDefinition<LocalMediaContentSource>,
    mediaThumbnailFactory: DependencyDefinition<MediaThumbnailFactory>,
    filePathProvider: DependencyDefinition<FilePathProvider>,
): Module = module {
    define(fileDownloader)
    define(localMediaContentSource)
    define(mediaThumbnailFactory)
    define(filePathProvider)

    // factoryOf takes a constructor reference and fills every parameter by a lookup on its type,
    // so adding a constructor parameter needs a matching definition in the graph but no change
    // here.
    factoryOf(::MediaApi)
    factoryOf(::MediaUploadApi)
    factoryOf(::MediaContentUrlProvider)
    // bind also registers the cached repository under MediaRepository, so constructors asking for
    // the interface receive it; without bind only the concrete class would resolve.
    factoryOf(::CachedMediaRepository) { bind<MediaRepository>() }
    factoryOf(::MediaContentRepositoryImpl) { bind<MediaContentRepository>() }

    factoryOf(::GetMediaInteractor)
    factoryOf(::LoadMediaContentInteractor)
    factoryOf(::LoadMediaInteractor)
    factoryOf(::LoadPdfFileInteractor)
    factoryOf(::LoadVideoMediaContentInteractor)
    factoryOf(::UploadInteractor)
    factoryOf(::GetMediaViewerNavigationInteractor)
    factoryOf(::MediaPreviewUiModelMapper)
}
