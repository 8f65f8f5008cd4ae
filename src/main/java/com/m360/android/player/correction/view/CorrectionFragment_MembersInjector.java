/*
 * Fills the injectable fields of an existing CorrectionFragment rather than constructing one:
 * injectMembers pulls one value from each of four providers and assigns them in turn, first the
 * Android injector through the DaggerFragment base-class injector, then the correction, reactions
 * bar and forum highlights presenters through this class's static setters.
 */
package com.m360.android.player.correction.view;

import com.m360.android.player.correction.CorrectionContract;
import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsContract;
import com.m360.android.player.courseplayer.ui.reactions.bar.ReactionsBarContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class CorrectionFragment_MembersInjector implements MembersInjector<CorrectionFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CorrectionContract.Presenter> presenterProvider;

  private final Provider<ReactionsBarContract.Presenter> reactionsPresenterProvider;

  private final Provider<ForumHighlightsContract.Presenter> forumHighlightPresenterProvider;

  public CorrectionFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CorrectionContract.Presenter> presenterProvider,
      Provider<ReactionsBarContract.Presenter> reactionsPresenterProvider,
      Provider<ForumHighlightsContract.Presenter> forumHighlightPresenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.reactionsPresenterProvider = reactionsPresenterProvider;
    this.forumHighlightPresenterProvider = forumHighlightPresenterProvider;
  }

  public static MembersInjector<CorrectionFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CorrectionContract.Presenter> presenterProvider,
      Provider<ReactionsBarContract.Presenter> reactionsPresenterProvider,
      Provider<ForumHighlightsContract.Presenter> forumHighlightPresenterProvider) {
    return new CorrectionFragment_MembersInjector(androidInjectorProvider, presenterProvider, reactionsPresenterProvider, forumHighlightPresenterProvider);
  }

  /**
   * The fragment's presenter fields are filled only when this runs, so it has to be called before
   * the fragment reads them.
   */
  @Override
  public void injectMembers(CorrectionFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectReactionsPresenter(instance, reactionsPresenterProvider.get());
    injectForumHighlightPresenter(instance, forumHighlightPresenterProvider.get());
  }

  /**
   * Assigns the field directly, so CorrectionFragment.presenter must stay visible to this package;
   * making it private would stop this class compiling.
   */
  public static void injectPresenter(CorrectionFragment instance,
      CorrectionContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Public and static so a single field can be set without building the whole injector; the same
   * visibility rule applies to reactionsPresenter.
   */
  public static void injectReactionsPresenter(CorrectionFragment instance,
      ReactionsBarContract.Presenter reactionsPresenter) {
    instance.reactionsPresenter = reactionsPresenter;
  }

  /**
   * Same direct assignment for forumHighlightPresenter, which also needs package-level or wider
   * access.
   */
  public static void injectForumHighlightPresenter(CorrectionFragment instance,
      ForumHighlightsContract.Presenter forumHighlightPresenter) {
    instance.forumHighlightPresenter = forumHighlightPresenter;
  }
}
