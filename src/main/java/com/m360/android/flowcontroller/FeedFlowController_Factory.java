/*
 * Dagger factory for FeedFlowController that combines its nested Delegate type with an
 * ImageManagerFactory and a PlayerIntentFactory. create keeps the three providers. get pulls one
 * value from each and hands them to newInstance, which passes delegate, image manager factory and
 * player intent factory to the controller's constructor in that order.
 */
package com.m360.android.flowcontroller;

import com.m360.android.core.utils.image.ImageManagerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedFlowController_Factory implements Factory<FeedFlowController> {
  private final Provider<FeedFlowController.Delegate> delegateProvider;

  private final Provider<ImageManagerFactory> imageManagerFactoryProvider;

  private final Provider<PlayerIntentFactory> playerIntentFactoryProvider;

  public FeedFlowController_Factory(Provider<FeedFlowController.Delegate> delegateProvider,
      Provider<ImageManagerFactory> imageManagerFactoryProvider,
      Provider<PlayerIntentFactory> playerIntentFactoryProvider) {
    this.delegateProvider = delegateProvider;
    this.imageManagerFactoryProvider = imageManagerFactoryProvider;
    this.playerIntentFactoryProvider = playerIntentFactoryProvider;
  }

  @Override
  public FeedFlowController get() {
    // A new controller is built on every call, and this factory caches no instance; the delegate
    // is whatever delegateProvider yields at that moment.
    return newInstance(delegateProvider.get(), imageManagerFactoryProvider.get(), playerIntentFactoryProvider.get());
  }

  public static FeedFlowController_Factory create(
      Provider<FeedFlowController.Delegate> delegateProvider,
      Provider<ImageManagerFactory> imageManagerFactoryProvider,
      Provider<PlayerIntentFactory> playerIntentFactoryProvider) {
    return new FeedFlowController_Factory(delegateProvider, imageManagerFactoryProvider, playerIntentFactoryProvider);
  }

  public static FeedFlowController newInstance(FeedFlowController.Delegate delegate,
      ImageManagerFactory imageManagerFactory, PlayerIntentFactory playerIntentFactory) {
    return new FeedFlowController(delegate, imageManagerFactory, playerIntentFactory);
  }
}
