/*
 * Dagger factory that fetches the TimeToTextMapper from KoinToDaggerModule.INSTANCE on each
 * request and throws NullPointerException rather than return null.
 */
package com.m360.android.di;

import com.m360.mobile.util.TimeToTextMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_TimeToTextMapperFactory implements Factory<TimeToTextMapper> {
  @Override
  public TimeToTextMapper get() {
    return timeToTextMapper();
  }

  // Static entry point used in place of the constructor; it hands back the single holder instance,
  // so repeated calls allocate nothing.
  public static KoinToDaggerModule_TimeToTextMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeToTextMapper timeToTextMapper() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.timeToTextMapper());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_TimeToTextMapperFactory INSTANCE = new KoinToDaggerModule_TimeToTextMapperFactory();
  }
}
