/*
 * Dagger factory for UploadAttempts that resolves an OfflineApi, a QuestionAnswerRepository and an
 * OfflineAnalytics from three providers on each request and passes them to the constructor.
 */
package com.m360.android.offline.sync.service.upload;

import com.m360.android.core.amplitude.OfflineAnalytics;
import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository;
import com.m360.android.core.offline.data.api.OfflineApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadAttempts_Factory implements Factory<UploadAttempts> {
  private final Provider<OfflineApi> apiProvider;

  private final Provider<QuestionAnswerRepository> answerRepositoryProvider;

  private final Provider<OfflineAnalytics> analyticsProvider;

  public UploadAttempts_Factory(Provider<OfflineApi> apiProvider,
      Provider<QuestionAnswerRepository> answerRepositoryProvider,
      Provider<OfflineAnalytics> analyticsProvider) {
    this.apiProvider = apiProvider;
    this.answerRepositoryProvider = answerRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Resolves the three providers in constructor order on every call, so each result is a new
   * UploadAttempts object.
   */
  @Override
  public UploadAttempts get() {
    return newInstance(apiProvider.get(), answerRepositoryProvider.get(), analyticsProvider.get());
  }

  /**
   * Wraps the providers without resolving them.
   */
  public static UploadAttempts_Factory create(Provider<OfflineApi> apiProvider,
      Provider<QuestionAnswerRepository> answerRepositoryProvider,
      Provider<OfflineAnalytics> analyticsProvider) {
    return new UploadAttempts_Factory(apiProvider, answerRepositoryProvider, analyticsProvider);
  }

  /**
   * Direct construction from already resolved dependencies; get delegates here, keeping a single
   * place that calls the constructor.
   */
  public static UploadAttempts newInstance(OfflineApi api,
      QuestionAnswerRepository answerRepository, OfflineAnalytics analytics) {
    return new UploadAttempts(api, answerRepository, analytics);
  }
}
