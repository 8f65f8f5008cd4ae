/*
 * Supplies ResourcesRepositoryImpl to Dagger: it keeps a Context provider and, on each get(),
 * reads a Context from it and builds a new repository around that Context.
 */
package com.m360.android.core.resources.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourcesRepositoryImpl_Factory implements Factory<ResourcesRepositoryImpl> {
  private final Provider<Context> contextProvider;

  public ResourcesRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourcesRepositoryImpl get() {
    return newInstance(contextProvider.get());
  }

  public static ResourcesRepositoryImpl_Factory create(Provider<Context> contextProvider) {
    return new ResourcesRepositoryImpl_Factory(contextProvider);
  }

  /**
   * Builds the repository from a Context that is already resolved, skipping the provider.
   */
  public static ResourcesRepositoryImpl newInstance(Context context) {
    return new ResourcesRepositoryImpl(context);
  }
}
