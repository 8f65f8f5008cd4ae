/*
 * Makes the ExternalContentLabelMapper held by KoinToDaggerModule.INSTANCE injectable through
 * Dagger. get() forwards to the static externalContentLabelMapper(), which asks the module and
 * throws on null, and create() returns the same shared factory each time.
 */
package com.m360.android.di;

import com.m360.mobile.course.ui.mapper.ExternalContentLabelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ExternalContentLabelMapper from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_ExternalContentLabelMapperFactory implements Factory<ExternalContentLabelMapper> {
  @Override
  public ExternalContentLabelMapper get() {
    return externalContentLabelMapper();
  }

  public static KoinToDaggerModule_ExternalContentLabelMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Throws a NullPointerException naming the provider if the module yields null, stopping
  // injection at this point.
  public static ExternalContentLabelMapper externalContentLabelMapper() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.externalContentLabelMapper());
  }

  // The factory has no fields, so one INSTANCE, created on first use, serves all callers.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_ExternalContentLabelMapperFactory INSTANCE = new KoinToDaggerModule_ExternalContentLabelMapperFactory();
  }
}
