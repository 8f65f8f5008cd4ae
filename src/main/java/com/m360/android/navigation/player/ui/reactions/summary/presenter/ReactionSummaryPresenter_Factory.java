/*
 * Assembles ReactionSummaryPresenter objects from five providers: the view, a coroutine scope, the
 * reactions repository, a mapper for the lists of users who reacted, and a title mapper. get()
 * resolves every provider once and passes the values in constructor order to newInstance. No
 * presenter is cached between calls.
 */
package com.m360.android.navigation.player.ui.reactions.summary.presenter;

import com.m360.android.core.reactions.core.boundary.ReactionsRepository;
import com.m360.android.navigation.player.ui.reactions.summary.ReactionSummaryContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ReactionSummaryPresenter_Factory implements Factory<ReactionSummaryPresenter> {
  private final Provider<ReactionSummaryContract.View> viewProvider;

  /**
   * The presenter receives whatever CoroutineScope this provider returns. Coroutines it launches
   * in that scope follow that scope's lifetime and cancellation.
   */
  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<ReactionsRepository> reactionsRepositoryProvider;

  /**
   * The lists mapper handed over here is built by ReactedUsersListsMapper_Factory, which in turn
   * wraps a ReactedUsersListMapper.
   */
  private final Provider<ReactedUsersListsMapper> reactionListListsMapperProvider;

  private final Provider<ReactionSummaryTitleMapper> titleMapperProvider;

  public ReactionSummaryPresenter_Factory(Provider<ReactionSummaryContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<ReactionsRepository> reactionsRepositoryProvider,
      Provider<ReactedUsersListsMapper> reactionListListsMapperProvider,
      Provider<ReactionSummaryTitleMapper> titleMapperProvider) {
    this.viewProvider = viewProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.reactionsRepositoryProvider = reactionsRepositoryProvider;
    this.reactionListListsMapperProvider = reactionListListsMapperProvider;
    this.titleMapperProvider = titleMapperProvider;
  }

  @Override
  public ReactionSummaryPresenter get() {
    // Resolution order is view, scope, repository, lists mapper, title mapper. A provider that
    // fails stops the chain, and no presenter is returned.
    return newInstance(viewProvider.get(), uiScopeProvider.get(), reactionsRepositoryProvider.get(), reactionListListsMapperProvider.get(), titleMapperProvider.get());
  }

  public static ReactionSummaryPresenter_Factory create(
      Provider<ReactionSummaryContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<ReactionsRepository> reactionsRepositoryProvider,
      Provider<ReactedUsersListsMapper> reactionListListsMapperProvider,
      Provider<ReactionSummaryTitleMapper> titleMapperProvider) {
    return new ReactionSummaryPresenter_Factory(viewProvider, uiScopeProvider, reactionsRepositoryProvider, reactionListListsMapperProvider, titleMapperProvider);
  }

  /**
   * Builds the presenter straight from the given instances; no provider is touched.
   */
  public static ReactionSummaryPresenter newInstance(ReactionSummaryContract.View view,
      CoroutineScope uiScope, ReactionsRepository reactionsRepository,
      ReactedUsersListsMapper reactionListListsMapper,
      ReactionSummaryTitleMapper titleMapper) {
    return new ReactionSummaryPresenter(view, uiScope, reactionsRepository, reactionListListsMapper, titleMapper);
  }
}
