/*
 * Hands out the AttachmentImageFactory obtained from KoinToDaggerModule. get simply forwards to
 * the static attachmentImageFactory method, which does the lookup and the null check.
 */
package com.m360.android.di;

import com.m360.mobile.player.courseelements.ui.attachment.image.AttachmentImageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KoinToDaggerModule_AttachmentImageFactoryFactory implements Factory<AttachmentImageFactory> {
  @Override
  public AttachmentImageFactory get() {
    return attachmentImageFactory();
  }

  /**
   * Returns the same instance on every call, because the holder field is initialized once when its
   * class loads.
   */
  public static KoinToDaggerModule_AttachmentImageFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AttachmentImageFactory attachmentImageFactory() {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.attachmentImageFactory());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_AttachmentImageFactoryFactory INSTANCE = new KoinToDaggerModule_AttachmentImageFactoryFactory();
  }
}
