/*
 * Builds ForumPresenter instances for Dagger from seven providers. They cover the forum view, a UI
 * coroutine scope, interactors for loading the forum, reading the account user, liking, and
 * updating achievements, and the backend service. create() stores the providers in a new factory,
 * get() resolves each provider and hands the values to newInstance, and newInstance calls the
 * constructor. newInstance can also be called directly with ready-made dependencies.
 */
package com.m360.android.forum.ui.forum.presenter;

import com.m360.android.core.account.core.interactor.GetAccountUserInteractor;
import com.m360.android.core.network.apiinterface.Service360Interface;
import com.m360.android.forum.core.interactor.GetForumInteractor;
import com.m360.android.forum.core.interactor.LikeForumInteractor;
import com.m360.android.forum.ui.forum.ForumContract;
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ForumPresenter_Factory implements Factory<ForumPresenter> {
  /**
   * Every provider field is assigned once in the constructor and read only in get().
   */
  private final Provider<ForumContract.View> viewProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<GetForumInteractor> getForumInteractorProvider;

  private final Provider<GetAccountUserInteractor> getAccountUserInteractorProvider;

  private final Provider<LikeForumInteractor> likeForumInteractorProvider;

  /**
   * Its value reaches newInstance as the updateAchievementInteractor parameter.
   */
  private final Provider<UpdateAchievementInteractor> updateAchievementProvider;

  private final Provider<Service360Interface> backendProvider;

  public ForumPresenter_Factory(Provider<ForumContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetForumInteractor> getForumInteractorProvider,
      Provider<GetAccountUserInteractor> getAccountUserInteractorProvider,
      Provider<LikeForumInteractor> likeForumInteractorProvider,
      Provider<UpdateAchievementInteractor> updateAchievementProvider,
      Provider<Service360Interface> backendProvider) {
    this.viewProvider = viewProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.getForumInteractorProvider = getForumInteractorProvider;
    this.getAccountUserInteractorProvider = getAccountUserInteractorProvider;
    this.likeForumInteractorProvider = likeForumInteractorProvider;
    this.updateAchievementProvider = updateAchievementProvider;
    this.backendProvider = backendProvider;
  }

  @Override
  public ForumPresenter get() {
    // Resolves all seven providers in constructor-argument order on every call and returns a new
    // presenter. Nothing is cached here, so whether instances are shared depends on how the
    // component scopes this binding.
    return newInstance(viewProvider.get(), uiScopeProvider.get(), getForumInteractorProvider.get(), getAccountUserInteractorProvider.get(), likeForumInteractorProvider.get(), updateAchievementProvider.get(), backendProvider.get());
  }

  public static ForumPresenter_Factory create(Provider<ForumContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetForumInteractor> getForumInteractorProvider,
      Provider<GetAccountUserInteractor> getAccountUserInteractorProvider,
      Provider<LikeForumInteractor> likeForumInteractorProvider,
      Provider<UpdateAchievementInteractor> updateAchievementProvider,
      Provider<Service360Interface> backendProvider) {
    return new ForumPresenter_Factory(viewProvider, uiScopeProvider, getForumInteractorProvider, getAccountUserInteractorProvider, likeForumInteractorProvider, updateAchievementProvider, backendProvider);
  }

  /**
   * Parameter order mirrors the ForumPresenter constructor exactly. A change there needs the
   * matching change here, in get(), in create() and in this factory's constructor.
   */
  public static ForumPresenter newInstance(ForumContract.View view, CoroutineScope uiScope,
      GetForumInteractor getForumInteractor, GetAccountUserInteractor getAccountUserInteractor,
      LikeForumInteractor likeForumInteractor,
      UpdateAchievementInteractor updateAchievementInteractor,
      Service360Interface backend) {
    return new ForumPresenter(view, uiScope, getForumInteractor, getAccountUserInteractor, likeForumInteractor, updateAchievementInteractor, backend);
  }
}
