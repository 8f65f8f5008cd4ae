/*
 * Bridges the rich text UI model mapper from KoinToDaggerModule.INSTANCE into Dagger. get()
 * forwards to richTextUiModelMapper(), which code outside Dagger can also call directly. create()
 * always returns the same factory instance.
 */
package com.m360.android.di;

import com.m360.mobile.richtext.RichTextUiModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies RichTextUiModelMapper from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_RichTextUiModelMapperFactory implements Factory<RichTextUiModelMapper> {
  @Override
  public RichTextUiModelMapper get() {
    return richTextUiModelMapper();
  }

  public static KoinToDaggerModule_RichTextUiModelMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RichTextUiModelMapper richTextUiModelMapper() {
    // A null from the module fails here with a NullPointerException instead of reaching the class
    // that injects it.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.richTextUiModelMapper());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_RichTextUiModelMapperFactory INSTANCE = new KoinToDaggerModule_RichTextUiModelMapperFactory();
  }
}
