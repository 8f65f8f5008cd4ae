/*
 * Fills the dependencies of a PdfViewerActivity through Dagger's MembersInjector contract: the two
 * providers are held from construction, and injectMembers pulls one value from each and stores it
 * on the activity. The Android injector field is written first, through
 * DaggerAppCompatActivity_MembersInjector, and the presenter second.
 */
package com.m360.android.navigation.player.ui.element.view.preview.pdf.view;

import com.m360.android.navigation.player.ui.element.view.preview.pdf.PdfViewerContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class PdfViewerActivity_MembersInjector implements MembersInjector<PdfViewerActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<PdfViewerContract.Presenter> presenterProvider;

  public PdfViewerActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PdfViewerContract.Presenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PdfViewerActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PdfViewerContract.Presenter> presenterProvider) {
    return new PdfViewerActivity_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PdfViewerActivity instance) {
    // Each provider is asked for a value on every injectMembers call, so injecting twice gives the
    // activity whatever each binding returns at that moment.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must not be private. Being static, it can set the
   * presenter on an activity without building this injector.
   */
  public static void injectPresenter(PdfViewerActivity instance, PdfViewerContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
