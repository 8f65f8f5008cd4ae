/*
 * Supplies CachedOfflineRepository instances, which take no dependencies, so get only calls the
 * no-argument constructor through newInstance.
 */
package com.m360.android.core.offline.data.cache;

import dagger.internal.Factory;

@SuppressWarnings({
    "nullness:argument",
    "nullness:return"
})
public final class CachedOfflineRepository_Factory implements Factory<CachedOfflineRepository> {
  @Override
  public CachedOfflineRepository get() {
    return newInstance();
  }

  public static CachedOfflineRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CachedOfflineRepository newInstance() {
    return new CachedOfflineRepository();
  }

  // The holder class delays creating the shared factory until create first touches it, and class
  // initialization runs once, so every create call returns that same factory while each get still
  // builds a new repository.
  private static final class InstanceHolder {
    private static final CachedOfflineRepository_Factory INSTANCE = new CachedOfflineRepository_Factory();
  }
}
