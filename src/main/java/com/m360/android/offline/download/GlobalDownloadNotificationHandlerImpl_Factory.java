/*
 * Builds GlobalDownloadNotificationHandlerImpl objects for Dagger from a resources repository
 * provider and a notification center provider. get() resolves both on each call and hands them to
 * newInstance, which calls the constructor. The factory itself keeps no instance. The singleton
 * scope declared on the handler class is what keeps one shared set of counters, so this factory
 * has to be bound in a way that reuses its first result.
 */
package com.m360.android.offline.download;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.core.utils.notification.NotificationCenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalDownloadNotificationHandlerImpl_Factory implements Factory<GlobalDownloadNotificationHandlerImpl> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<NotificationCenter> notificationCenterProvider;

  public GlobalDownloadNotificationHandlerImpl_Factory(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<NotificationCenter> notificationCenterProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.notificationCenterProvider = notificationCenterProvider;
  }

  @Override
  public GlobalDownloadNotificationHandlerImpl get() {
    // Each call builds a new handler with fresh counters, apart from the static shared-mode counts
    // that all instances share.
    return newInstance(resourcesRepositoryProvider.get(), notificationCenterProvider.get());
  }

  public static GlobalDownloadNotificationHandlerImpl_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<NotificationCenter> notificationCenterProvider) {
    return new GlobalDownloadNotificationHandlerImpl_Factory(resourcesRepositoryProvider, notificationCenterProvider);
  }

  /**
   * Builds a handler straight from ready values, without providers.
   */
  public static GlobalDownloadNotificationHandlerImpl newInstance(
      ResourcesRepository resourcesRepository, NotificationCenter notificationCenter) {
    return new GlobalDownloadNotificationHandlerImpl(resourcesRepository, notificationCenter);
  }
}
