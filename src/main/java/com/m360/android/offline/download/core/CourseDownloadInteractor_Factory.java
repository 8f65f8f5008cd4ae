/*
 * Builds CourseDownloadInteractor objects for Dagger: the factory keeps a provider of
 * AndroidDownloadCenter, and each get() asks that provider for a download center and passes it to
 * the constructor through newInstance.
 */
package com.m360.android.offline.download.core;

import com.m360.android.offline.download.AndroidDownloadCenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseDownloadInteractor_Factory implements Factory<CourseDownloadInteractor> {
  private final Provider<AndroidDownloadCenter> downloadCenterProvider;

  public CourseDownloadInteractor_Factory(
      Provider<AndroidDownloadCenter> downloadCenterProvider) {
    this.downloadCenterProvider = downloadCenterProvider;
  }

  @Override
  public CourseDownloadInteractor get() {
    // The provider is queried on every call, so whether two interactors share one download center
    // depends on how that provider is scoped.
    return newInstance(downloadCenterProvider.get());
  }

  public static CourseDownloadInteractor_Factory create(
      Provider<AndroidDownloadCenter> downloadCenterProvider) {
    return new CourseDownloadInteractor_Factory(downloadCenterProvider);
  }

  public static CourseDownloadInteractor newInstance(AndroidDownloadCenter downloadCenter) {
    return new CourseDownloadInteractor(downloadCenter);
  }
}
