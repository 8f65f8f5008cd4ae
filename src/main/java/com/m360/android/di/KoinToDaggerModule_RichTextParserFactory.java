/*
 * Lets Dagger obtain the rich text parser from KoinToDaggerModule.INSTANCE. Both get() and the
 * static richTextParser() end in one module call, and checkNotNullFromProvides throws a
 * NullPointerException if that call yields null. create() returns a single shared factory.
 */
package com.m360.android.di;

import com.m360.android.richtext.RichTextParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies RichTextParser from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_RichTextParserFactory implements Factory<RichTextParser> {
  @Override
  public RichTextParser get() {
    return richTextParser();
  }

  public static KoinToDaggerModule_RichTextParserFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RichTextParser richTextParser() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.richTextParser());
  }

  // The JVM builds this instance the first time create() touches the holder class.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_RichTextParserFactory INSTANCE = new KoinToDaggerModule_RichTextParserFactory();
  }
}
