/*
 * Supplies a UrlConfigProvider to Dagger through urlConfigRepository(), which takes it from
 * KoinToDaggerModule.INSTANCE and refuses null.
 */
package com.m360.android.di;

import com.m360.mobile.util.network.UrlConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_UrlConfigRepositoryFactory implements Factory<UrlConfigProvider> {
  @Override
  public UrlConfigProvider get() {
    return urlConfigRepository();
  }

  // Every caller shares the one factory held by InstanceHolder.
  public static KoinToDaggerModule_UrlConfigRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Returns a UrlConfigProvider despite the name urlConfigRepository, matching the module method
  // it forwards to; a null from that method throws NullPointerException.
  public static UrlConfigProvider urlConfigRepository() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.urlConfigRepository());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_UrlConfigRepositoryFactory INSTANCE = new KoinToDaggerModule_UrlConfigRepositoryFactory();
  }
}
