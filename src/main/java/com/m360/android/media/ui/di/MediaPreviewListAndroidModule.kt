/*
 * Defines a Koin module whose four bindings are all factories, so each injection builds a new
 * instance. Most dependencies are resolved from the graph. Only the list presenter takes runtime
 * parameters.
 */
package com.m360.android.media.ui.di

import com.m360.android.media.ui.mediapreview.presenter.MediaPreviewListPresenter
import com.m360.android.media.ui.navigator.MediaPreviewStarter
import com.m360.android.media.ui.viewer.pdf.PdfViewerPresenter
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.interactor.GetMediaInteractor
import com.m360.mobile.media.core.interactor.LoadPdfFileInteractor
import com.m360.mobile.media.ui.image.MediaThumbnailFactory
import com.m360.mobile.media.ui.mediapreview.presenter.MediaPreviewUiModelMapper
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.dsl.module

fun mediaPreviewListAndroidModule(): Module = module {
    // Parameters are matched by position, so callers must pass the scope first and the boolean
    // second. Passing true for isFromResource turns on the share button.
    factory { (scopePresenter: CoroutineScope, isFromResource: Boolean) ->
        MediaPreviewListPresenter(
            uiScope = scopePresenter,
            loadMediaProvider = get(),
            mediaNavigator = get(),
            mapper = get(),
            showsShareMediaButton = isFromResource
        )
    }
    factory {
        MediaPreviewUiModelMapper(
            thumbnailFactory = get<MediaThumbnailFactory>(),
        )
    }
    factory {
        MediaPreviewStarter(mediaContentRepository = get<MediaContentRepository>())
    }
    // This presenter resolves its CoroutineScope from the graph instead of taking it as a
    // parameter, so some module must bind a CoroutineScope.
    factory {
        PdfViewerPresenter(
            get<CoroutineScope>(),
            get<GetMediaInteractor>(),
            get<LoadPdfFileInteractor>(),
            get<ErrorUiModelMapper>(),
        )
    }
}
