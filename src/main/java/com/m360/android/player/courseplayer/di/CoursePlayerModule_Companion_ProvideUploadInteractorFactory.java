/*
 * Builds the AnswerAttachmentUploadInteractor by handing the play-offline flag and the
 * UploadManager to the module's companion method and refusing a null result. Both values are
 * pulled from their providers on each get() call, the flag first.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.core.upload.core.boundary.UploadManager;
import com.m360.android.player.courseelements.core.interactor.AnswerAttachmentUploadInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoursePlayerModule_Companion_ProvideUploadInteractorFactory implements Factory<AnswerAttachmentUploadInteractor> {
  /**
   * Unboxed to a boolean in get(), so a null Boolean here throws NullPointerException.
   */
  private final Provider<Boolean> playOfflineProvider;

  private final Provider<UploadManager> uploadManagerProvider;

  public CoursePlayerModule_Companion_ProvideUploadInteractorFactory(
      Provider<Boolean> playOfflineProvider, Provider<UploadManager> uploadManagerProvider) {
    this.playOfflineProvider = playOfflineProvider;
    this.uploadManagerProvider = uploadManagerProvider;
  }

  @Override
  public AnswerAttachmentUploadInteractor get() {
    return provideUploadInteractor(playOfflineProvider.get(), uploadManagerProvider.get());
  }

  public static CoursePlayerModule_Companion_ProvideUploadInteractorFactory create(
      Provider<Boolean> playOfflineProvider, Provider<UploadManager> uploadManagerProvider) {
    return new CoursePlayerModule_Companion_ProvideUploadInteractorFactory(playOfflineProvider, uploadManagerProvider);
  }

  public static AnswerAttachmentUploadInteractor provideUploadInteractor(boolean playOffline,
      UploadManager uploadManager) {
    // If the module method returns null, this throws NullPointerException with the message instead
    // of returning null.
    return Preconditions.checkNotNull(CoursePlayerModule.Companion.provideUploadInteractor(playOffline, uploadManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
