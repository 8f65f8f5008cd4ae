/*
 * Obtains a ContentResolver for an Android Context through ApplicationModule's companion method,
 * with the Context resolved from its provider inside get.
 */
package com.m360.android.di;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideContentResolverFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(contextProvider.get());
  }

  public static ApplicationModule_ProvideContentResolverFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideContentResolverFactory(contextProvider);
  }

  public static ContentResolver provideContentResolver(Context context) {
    // The null check guarantees that consumers never get a null ContentResolver, even if the
    // companion method returns one.
    return Preconditions.checkNotNull(ApplicationModule.Companion.provideContentResolver(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
