/*
 * Fills the injectable fields of a ProgramActivity. The constructor or the static create method
 * stores nine providers, and injectMembers takes one value from each and writes it into the
 * activity. The Android injector that belongs to the DaggerAppCompatActivity base is set first,
 * through that base class's own injector. The presenter, media launchers, module and feed
 * adapters, feed listener, flow controller and analytics follow. Each static inject method assigns
 * one field directly, so those fields on ProgramActivity must stay visible to this package; the
 * same methods can also be called on their own to set a single field.
 */
package com.m360.android.navigation.program.main.view;

import com.m360.android.core.amplitude.FeatureAnalytics;
import com.m360.android.feed.ui.FeedFlowController;
import com.m360.android.feed.ui.view.FeedViewListener;
import com.m360.android.feed.ui.view.adapter.FeedRecyclerAdapter;
import com.m360.android.media.ui.navigator.MediaPreviewStarter;
import com.m360.android.navigation.program.main.ProgramMainContract;
import com.m360.android.richtext.MediaViewerLauncher;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ProgramActivity_MembersInjector implements MembersInjector<ProgramActivity> {
  /**
   * Feeds the base class's injector field rather than a field declared on ProgramActivity itself.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ProgramMainContract.Presenter> presenterProvider;

  private final Provider<MediaPreviewStarter> mediaPreviewStarterProvider;

  private final Provider<MediaViewerLauncher> mediaViewerLauncherProvider;

  private final Provider<ProgramModulesAdapter> moduleAdapterProvider;

  private final Provider<FeedRecyclerAdapter> feedAdapterProvider;

  private final Provider<FeedViewListener> feedViewListenerProvider;

  private final Provider<FeedFlowController> flowControllerProvider;

  private final Provider<FeatureAnalytics> analyticsProvider;

  /**
   * Keeps the providers without calling them; no dependency is resolved until injectMembers runs.
   */
  public ProgramActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ProgramMainContract.Presenter> presenterProvider,
      Provider<MediaPreviewStarter> mediaPreviewStarterProvider,
      Provider<MediaViewerLauncher> mediaViewerLauncherProvider,
      Provider<ProgramModulesAdapter> moduleAdapterProvider,
      Provider<FeedRecyclerAdapter> feedAdapterProvider,
      Provider<FeedViewListener> feedViewListenerProvider,
      Provider<FeedFlowController> flowControllerProvider,
      Provider<FeatureAnalytics> analyticsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.mediaPreviewStarterProvider = mediaPreviewStarterProvider;
    this.mediaViewerLauncherProvider = mediaViewerLauncherProvider;
    this.moduleAdapterProvider = moduleAdapterProvider;
    this.feedAdapterProvider = feedAdapterProvider;
    this.feedViewListenerProvider = feedViewListenerProvider;
    this.flowControllerProvider = flowControllerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static entry point that returns the injector typed as the MembersInjector interface, so
   * callers do not depend on this concrete class.
   */
  public static MembersInjector<ProgramActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ProgramMainContract.Presenter> presenterProvider,
      Provider<MediaPreviewStarter> mediaPreviewStarterProvider,
      Provider<MediaViewerLauncher> mediaViewerLauncherProvider,
      Provider<ProgramModulesAdapter> moduleAdapterProvider,
      Provider<FeedRecyclerAdapter> feedAdapterProvider,
      Provider<FeedViewListener> feedViewListenerProvider,
      Provider<FeedFlowController> flowControllerProvider,
      Provider<FeatureAnalytics> analyticsProvider) {
    return new ProgramActivity_MembersInjector(androidInjectorProvider, presenterProvider, mediaPreviewStarterProvider, mediaViewerLauncherProvider, moduleAdapterProvider, feedAdapterProvider, feedViewListenerProvider, flowControllerProvider, analyticsProvider);
  }

  /**
   * Calls get() on every provider each time it runs, so injecting the same activity twice writes
   * all fields again; whether the values are new objects or shared ones depends on how each
   * provider is bound.
   */
  @Override
  public void injectMembers(ProgramActivity instance) {
    // The base class member is set first, before any field declared by ProgramActivity.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectMediaPreviewStarter(instance, mediaPreviewStarterProvider.get());
    injectMediaViewerLauncher(instance, mediaViewerLauncherProvider.get());
    injectModuleAdapter(instance, moduleAdapterProvider.get());
    injectFeedAdapter(instance, feedAdapterProvider.get());
    injectFeedViewListener(instance, feedViewListenerProvider.get());
    injectFlowController(instance, flowControllerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null presenter is stored as is.
   */
  public static void injectPresenter(ProgramActivity instance,
      ProgramMainContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMediaPreviewStarter(ProgramActivity instance,
      MediaPreviewStarter mediaPreviewStarter) {
    instance.mediaPreviewStarter = mediaPreviewStarter;
  }

  public static void injectMediaViewerLauncher(ProgramActivity instance,
      MediaViewerLauncher mediaViewerLauncher) {
    instance.mediaViewerLauncher = mediaViewerLauncher;
  }

  public static void injectModuleAdapter(ProgramActivity instance,
      ProgramModulesAdapter moduleAdapter) {
    instance.moduleAdapter = moduleAdapter;
  }

  public static void injectFeedAdapter(ProgramActivity instance, FeedRecyclerAdapter feedAdapter) {
    instance.feedAdapter = feedAdapter;
  }

  public static void injectFeedViewListener(ProgramActivity instance,
      FeedViewListener feedViewListener) {
    instance.feedViewListener = feedViewListener;
  }

  public static void injectFlowController(ProgramActivity instance,
      FeedFlowController flowController) {
    instance.flowController = flowController;
  }

  /**
   * Last field set by injectMembers; like the others, it replaces any value the activity already
   * holds.
   */
  public static void injectAnalytics(ProgramActivity instance, FeatureAnalytics analytics) {
    instance.analytics = analytics;
  }
}
