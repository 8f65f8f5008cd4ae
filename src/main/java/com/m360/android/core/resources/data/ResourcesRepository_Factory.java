/*
 * Lets Dagger build ResourcesRepository objects from an Android Context, which a provider resolves
 * at get() time.
 */
package com.m360.android.core.resources.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourcesRepository_Factory implements Factory<ResourcesRepository> {
  private final Provider<Context> contextProvider;

  public ResourcesRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The bound provider decides which Context arrives; this method only forwards it into a new
   * repository on each call.
   */
  @Override
  public ResourcesRepository get() {
    return newInstance(contextProvider.get());
  }

  public static ResourcesRepository_Factory create(Provider<Context> contextProvider) {
    return new ResourcesRepository_Factory(contextProvider);
  }

  public static ResourcesRepository newInstance(Context context) {
    return new ResourcesRepository(context);
  }
}
