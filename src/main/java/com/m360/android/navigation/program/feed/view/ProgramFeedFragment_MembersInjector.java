/*
 * Fills the injected fields of an existing ProgramFeedFragment. injectMembers reads one value from
 * each of five providers and writes them in a fixed order: first the Android injector through
 * DaggerFragment's injector, then the feed presenter, the create-post-bar presenter, the
 * FeedRecyclerAdapter and the feed flow controller. Each static inject method assigns a single
 * field directly and can also be called on its own.
 */
package com.m360.android.navigation.program.feed.view;

import com.m360.android.feed.ui.FeedContract;
import com.m360.android.feed.ui.view.older.FeedRecyclerAdapter;
import com.m360.android.navigation.program.feed.ProgramFeedContract;
import com.m360.android.navigation.utils.createpostbar.CreatePostBarContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ProgramFeedFragment_MembersInjector implements MembersInjector<ProgramFeedFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Bound to the program feed contract, which is separate from the create-post-bar presenter below
   * even though both are presenters.
   */
  private final Provider<ProgramFeedContract.Presenter> presenterProvider;

  private final Provider<CreatePostBarContract.Presenter> createPostBarPresenterProvider;

  private final Provider<FeedRecyclerAdapter> feedAdapterProvider;

  /**
   * This is the flow controller from the shared feed contract, not one from the program feed
   * package.
   */
  private final Provider<FeedContract.FlowController> flowControllerProvider;

  public ProgramFeedFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ProgramFeedContract.Presenter> presenterProvider,
      Provider<CreatePostBarContract.Presenter> createPostBarPresenterProvider,
      Provider<FeedRecyclerAdapter> feedAdapterProvider,
      Provider<FeedContract.FlowController> flowControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.createPostBarPresenterProvider = createPostBarPresenterProvider;
    this.feedAdapterProvider = feedAdapterProvider;
    this.flowControllerProvider = flowControllerProvider;
  }

  public static MembersInjector<ProgramFeedFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ProgramFeedContract.Presenter> presenterProvider,
      Provider<CreatePostBarContract.Presenter> createPostBarPresenterProvider,
      Provider<FeedRecyclerAdapter> feedAdapterProvider,
      Provider<FeedContract.FlowController> flowControllerProvider) {
    return new ProgramFeedFragment_MembersInjector(androidInjectorProvider, presenterProvider, createPostBarPresenterProvider, feedAdapterProvider, flowControllerProvider);
  }

  /**
   * The fragment's fields are unset until this runs, so code in the fragment that uses them must
   * run after injection.
   */
  @Override
  public void injectMembers(ProgramFeedFragment instance) {
    // The DaggerFragment base receives its dispatching injector before any of the fragment's own
    // fields are assigned.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectCreatePostBarPresenter(instance, createPostBarPresenterProvider.get());
    // The adapter provider is read once per injected fragment, so sharing an adapter between
    // fragments depends only on that provider's scope.
    injectFeedAdapter(instance, feedAdapterProvider.get());
    injectFlowController(instance, flowControllerProvider.get());
  }

  public static void injectPresenter(ProgramFeedFragment instance,
      ProgramFeedContract.Presenter presenter) {
    // Direct assignment with no checks: the provider's value is stored as is, and a repeat call
    // replaces the earlier value.
    instance.presenter = presenter;
  }

  public static void injectCreatePostBarPresenter(ProgramFeedFragment instance,
      CreatePostBarContract.Presenter createPostBarPresenter) {
    instance.createPostBarPresenter = createPostBarPresenter;
  }

  public static void injectFeedAdapter(ProgramFeedFragment instance,
      FeedRecyclerAdapter feedAdapter) {
    instance.feedAdapter = feedAdapter;
  }

  public static void injectFlowController(ProgramFeedFragment instance,
      FeedContract.FlowController flowController) {
    instance.flowController = flowController;
  }
}
