/*
 * Supplies an AnswerAttachmentUploadInteractor built around an UploadManager. get resolves the
 * UploadManager Provider and passes it to ElementViewerModule.Companion.provideUploadInteractor. A
 * null result is rejected with a NullPointerException, and each get repeats the module call.
 */
package com.m360.android.player.elementviewer.di;

import com.m360.android.core.upload.core.boundary.UploadManager;
import com.m360.android.player.courseelements.core.interactor.AnswerAttachmentUploadInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementViewerModule_Companion_ProvideUploadInteractorFactory implements Factory<AnswerAttachmentUploadInteractor> {
  /**
   * Stored unresolved, so the UploadManager is obtained only when an interactor is requested.
   */
  private final Provider<UploadManager> uploadManagerProvider;

  public ElementViewerModule_Companion_ProvideUploadInteractorFactory(
      Provider<UploadManager> uploadManagerProvider) {
    this.uploadManagerProvider = uploadManagerProvider;
  }

  @Override
  public AnswerAttachmentUploadInteractor get() {
    return provideUploadInteractor(uploadManagerProvider.get());
  }

  public static ElementViewerModule_Companion_ProvideUploadInteractorFactory create(
      Provider<UploadManager> uploadManagerProvider) {
    return new ElementViewerModule_Companion_ProvideUploadInteractorFactory(uploadManagerProvider);
  }

  public static AnswerAttachmentUploadInteractor provideUploadInteractor(
      UploadManager uploadManager) {
    // The static form lets a caller supply an UploadManager directly, bypassing the Provider.
    return Preconditions.checkNotNull(ElementViewerModule.Companion.provideUploadInteractor(uploadManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
