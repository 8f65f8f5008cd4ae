/*
 * Creates FeedFlowControllerImpl objects for Dagger from two providers, one for the controller's
 * nested Delegate type and one for a MediaPreviewStarter. create() and the constructor only
 * capture the providers. get() resolves both on each call, delegate first and then starter, and
 * newInstance passes them straight to the FeedFlowControllerImpl constructor.
 */
package com.m360.android.flowcontroller;

import com.m360.android.media.ui.navigator.MediaPreviewStarter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedFlowControllerImpl_Factory implements Factory<FeedFlowControllerImpl> {
  private final Provider<FeedFlowControllerImpl.Delegate> delegateProvider;

  private final Provider<MediaPreviewStarter> mediaPreviewerStarterProvider;

  public FeedFlowControllerImpl_Factory(Provider<FeedFlowControllerImpl.Delegate> delegateProvider,
      Provider<MediaPreviewStarter> mediaPreviewerStarterProvider) {
    this.delegateProvider = delegateProvider;
    this.mediaPreviewerStarterProvider = mediaPreviewerStarterProvider;
  }

  @Override
  public FeedFlowControllerImpl get() {
    return newInstance(delegateProvider.get(), mediaPreviewerStarterProvider.get());
  }

  /**
   * Static entry point equivalent to the public constructor; the factory it returns has not yet
   * resolved either provider.
   */
  public static FeedFlowControllerImpl_Factory create(
      Provider<FeedFlowControllerImpl.Delegate> delegateProvider,
      Provider<MediaPreviewStarter> mediaPreviewerStarterProvider) {
    return new FeedFlowControllerImpl_Factory(delegateProvider, mediaPreviewerStarterProvider);
  }

  public static FeedFlowControllerImpl newInstance(FeedFlowControllerImpl.Delegate delegate,
      MediaPreviewStarter mediaPreviewerStarter) {
    return new FeedFlowControllerImpl(delegate, mediaPreviewerStarter);
  }
}
