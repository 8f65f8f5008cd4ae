/*
 * Supplies RichTextViewOnClickListener instances that hold a MediaViewerLauncher, the one
 * dependency the listener's constructor takes.
 */
package com.m360.android.richtext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: builds a RichTextViewOnClickListener from the providers of its constructor's
 * arguments, in order.
 */
public final class RichTextViewOnClickListener_Factory implements Factory<RichTextViewOnClickListener> {
  private final Provider<MediaViewerLauncher> mediaViewerLauncherProvider;

  public RichTextViewOnClickListener_Factory(Provider<MediaViewerLauncher> mediaViewerLauncherProvider) {
    this.mediaViewerLauncherProvider = mediaViewerLauncherProvider;
  }

  @Override
  public RichTextViewOnClickListener get() {
    // Resolves the launcher provider on each call and builds a new listener, so listeners are not
    // shared across calls.
    return newInstance(mediaViewerLauncherProvider.get());
  }

  /**
   * Stores the provider without resolving it; resolution waits until get().
   */
  public static RichTextViewOnClickListener_Factory create(Provider<MediaViewerLauncher> mediaViewerLauncherProvider) {
    return new RichTextViewOnClickListener_Factory(mediaViewerLauncherProvider);
  }

  public static RichTextViewOnClickListener newInstance(MediaViewerLauncher mediaViewerLauncher) {
    return new RichTextViewOnClickListener(mediaViewerLauncher);
  }
}
