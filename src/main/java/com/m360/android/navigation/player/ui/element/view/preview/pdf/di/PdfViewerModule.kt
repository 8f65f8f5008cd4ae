/*
 * Dagger bindings for the PDF viewer. PdfViewerActivity serves as both the contract View and the
 * LifecycleOwner, and PdfViewerPresenter serves as the Presenter. Binds only aliases an existing
 * binding, so the activity and the presenter must themselves be provided in the graph that
 * includes this module.
 */
package com.m360.android.navigation.player.ui.element.view.preview.pdf.di

import androidx.lifecycle.LifecycleOwner

import com.m360.android.navigation.player.ui.element.view.preview.pdf.PdfViewerContract
import com.m360.android.navigation.player.ui.element.view.preview.pdf.presenter.PdfViewerPresenter
import com.m360.android.navigation.player.ui.element.view.preview.pdf.view.PdfViewerActivity

import dagger.Binds
import dagger.Module

@Module
abstract class PdfViewerModule {
  @Binds
  abstract fun bindsPdfViewerView(view: PdfViewerActivity): PdfViewerContract.View

  @Binds
  abstract fun bindsPdfViewerPresenter(presenter: PdfViewerPresenter): PdfViewerContract.Presenter

  @Binds
  abstract fun bindLifecycleOwner(activity: PdfViewerActivity): LifecycleOwner
}
