/*
 * Supplies an AnswerAttachmentUploadInteractor by passing an UploadManager to the static
 * ElementViewerModule.provideUploadInteractor. get resolves the Provider on each call and repeats
 * the module call, and a null result is rejected with a NullPointerException.
 */
package com.m360.android.player.elementviewer.di;

import com.m360.android.core.upload.core.boundary.UploadManager;
import com.m360.android.player.courseelements.core.interactor.AnswerAttachmentUploadInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementViewerModule_ProvideUploadInteractorFactory implements Factory<AnswerAttachmentUploadInteractor> {
  /**
   * Kept unresolved until get, so the UploadManager is fetched only when an interactor is
   * requested.
   */
  private final Provider<UploadManager> uploadManagerProvider;

  public ElementViewerModule_ProvideUploadInteractorFactory(
      Provider<UploadManager> uploadManagerProvider) {
    this.uploadManagerProvider = uploadManagerProvider;
  }

  @Override
  public AnswerAttachmentUploadInteractor get() {
    return provideUploadInteractor(uploadManagerProvider.get());
  }

  public static ElementViewerModule_ProvideUploadInteractorFactory create(
      Provider<UploadManager> uploadManagerProvider) {
    return new ElementViewerModule_ProvideUploadInteractorFactory(uploadManagerProvider);
  }

  public static AnswerAttachmentUploadInteractor provideUploadInteractor(
      UploadManager uploadManager) {
    // The static form lets a caller pass an UploadManager directly, bypassing the Provider.
    return Preconditions.checkNotNull(ElementViewerModule.provideUploadInteractor(uploadManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
