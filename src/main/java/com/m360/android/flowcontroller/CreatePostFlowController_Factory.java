/*
 * Creates a CreatePostFlowController for dependency injection, each one built around a
 * ContentResolver taken from the provider.
 */
package com.m360.android.flowcontroller;

import android.content.ContentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePostFlowController_Factory implements Factory<CreatePostFlowController> {
  private final Provider<ContentResolver> contentResolverProvider;

  public CreatePostFlowController_Factory(Provider<ContentResolver> contentResolverProvider) {
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public CreatePostFlowController get() {
    // Each call builds a new controller. The ContentResolver is fetched from the provider at call
    // time, not when the factory is constructed.
    return newInstance(contentResolverProvider.get());
  }

  public static CreatePostFlowController_Factory create(
      Provider<ContentResolver> contentResolverProvider) {
    return new CreatePostFlowController_Factory(contentResolverProvider);
  }

  /**
   * Lets callers build a controller from a ContentResolver they already hold, bypassing the
   * provider.
   */
  public static CreatePostFlowController newInstance(ContentResolver contentResolver) {
    return new CreatePostFlowController(contentResolver);
  }
}
