/*
 * Fills the injectable fields of a UserProfileActivity. The Android injector is set first, through
 * the DaggerAppCompatActivity support injector, followed by the user-profile presenter, the
 * create-post-bar presenter, the feed adapter, the feed flow controller and the AmplitudeManager.
 * Each value is resolved from its own provider at injection time and written by a matching static
 * inject method. A caller that already holds a built value can call that method directly, without
 * a MembersInjector instance.
 */
package com.m360.android.navigation.profile.userprofile.view;

import com.m360.android.core.amplitude.AmplitudeManager;
import com.m360.android.feed.ui.FeedContract;
import com.m360.android.feed.ui.view.older.FeedRecyclerAdapter;
import com.m360.android.navigation.profile.userprofile.UserProfileContract;
import com.m360.android.navigation.utils.createpostbar.CreatePostBarContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class UserProfileActivity_MembersInjector implements MembersInjector<UserProfileActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<UserProfileContract.Presenter> presenterProvider;

  private final Provider<CreatePostBarContract.Presenter> createPostBarPresenterProvider;

  private final Provider<FeedRecyclerAdapter> feedAdapterProvider;

  private final Provider<FeedContract.FlowController> flowControllerProvider;

  /**
   * This provider is typed to the AmplitudeManager interface, whereas the program details factory
   * asks for AmplitudeManagerImpl. The two are separate binding keys, so each must be supplied on
   * its own.
   */
  private final Provider<AmplitudeManager> amplitudeProvider;

  public UserProfileActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<UserProfileContract.Presenter> presenterProvider,
      Provider<CreatePostBarContract.Presenter> createPostBarPresenterProvider,
      Provider<FeedRecyclerAdapter> feedAdapterProvider,
      Provider<FeedContract.FlowController> flowControllerProvider,
      Provider<AmplitudeManager> amplitudeProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.createPostBarPresenterProvider = createPostBarPresenterProvider;
    this.feedAdapterProvider = feedAdapterProvider;
    this.flowControllerProvider = flowControllerProvider;
    this.amplitudeProvider = amplitudeProvider;
  }

  public static MembersInjector<UserProfileActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<UserProfileContract.Presenter> presenterProvider,
      Provider<CreatePostBarContract.Presenter> createPostBarPresenterProvider,
      Provider<FeedRecyclerAdapter> feedAdapterProvider,
      Provider<FeedContract.FlowController> flowControllerProvider,
      Provider<AmplitudeManager> amplitudeProvider) {
    return new UserProfileActivity_MembersInjector(androidInjectorProvider, presenterProvider, createPostBarPresenterProvider, feedAdapterProvider, flowControllerProvider, amplitudeProvider);
  }

  @Override
  public void injectMembers(UserProfileActivity instance) {
    // The inherited injector goes in first, and the five activity fields follow in declaration
    // order. If any provider throws, every field after it stays unassigned.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectCreatePostBarPresenter(instance, createPostBarPresenterProvider.get());
    injectFeedAdapter(instance, feedAdapterProvider.get());
    injectFlowController(instance, flowControllerProvider.get());
    injectAmplitude(instance, amplitudeProvider.get());
  }

  public static void injectPresenter(UserProfileActivity instance,
      UserProfileContract.Presenter presenter) {
    // All five inject methods assign the field directly, so those fields must stay non-private and
    // visible from this package. A private field, or moving either class to another package,
    // breaks compilation here.
    instance.presenter = presenter;
  }

  public static void injectCreatePostBarPresenter(UserProfileActivity instance,
      CreatePostBarContract.Presenter createPostBarPresenter) {
    instance.createPostBarPresenter = createPostBarPresenter;
  }

  public static void injectFeedAdapter(UserProfileActivity instance,
      FeedRecyclerAdapter feedAdapter) {
    // Calling injectMembers again overwrites every field, so the adapter is replaced by whatever
    // its provider returns then rather than kept.
    instance.feedAdapter = feedAdapter;
  }

  public static void injectFlowController(UserProfileActivity instance,
      FeedContract.FlowController flowController) {
    instance.flowController = flowController;
  }

  public static void injectAmplitude(UserProfileActivity instance, AmplitudeManager amplitude) {
    instance.amplitude = amplitude;
  }
}
