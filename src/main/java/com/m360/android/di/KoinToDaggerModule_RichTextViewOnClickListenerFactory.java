/*
 * Hands Dagger the rich text view click listener that KoinToDaggerModule.INSTANCE holds. The
 * factory keeps no state, so the single instance that create() returns from its holder class
 * serves every request. Each get() runs the module call in richTextViewOnClickListener() afresh.
 */
package com.m360.android.di;

import com.m360.android.richtext.RichTextViewOnClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies RichTextViewOnClickListener from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_RichTextViewOnClickListenerFactory implements Factory<RichTextViewOnClickListener> {
  @Override
  public RichTextViewOnClickListener get() {
    return richTextViewOnClickListener();
  }

  public static KoinToDaggerModule_RichTextViewOnClickListenerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RichTextViewOnClickListener richTextViewOnClickListener() {
    // checkNotNullFromProvides throws if the module returns null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.richTextViewOnClickListener());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_RichTextViewOnClickListenerFactory INSTANCE = new KoinToDaggerModule_RichTextViewOnClickListenerFactory();
  }
}
