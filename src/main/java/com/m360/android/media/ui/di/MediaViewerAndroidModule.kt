/*
 * Registers a Koin factory that builds a new PdfViewerPresenter, with four injected dependencies,
 * on each request.
 */
package com.m360.android.media.ui.di

import com.m360.android.media.ui.viewer.pdf.PdfViewerPresenter
import org.koin.dsl.module

fun mediaViewerAndroidModule() = module {
    factory { PdfViewerPresenter(get(), get(), get(), get()) }
}
