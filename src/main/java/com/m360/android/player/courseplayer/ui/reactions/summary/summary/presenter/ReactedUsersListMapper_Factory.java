/*
 * Builds ReactedUsersListMapper for Dagger from three dependencies: a reaction UI mapper, a
 * resources repository and a user UI model mapper. Each get call resolves all three providers
 * again and passes the results, in constructor order, to newInstance.
 */
package com.m360.android.player.courseplayer.ui.reactions.summary.summary.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.navigation.player.ui.reactions.ui.mapper.ReactionUiMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactedUsersListMapper_Factory implements Factory<ReactedUsersListMapper> {
  private final Provider<ReactionUiMapper> reactionUiMapperProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<UserUiModelMapper> userUiModelMapperProvider;

  /**
   * The providers are stored unresolved, and nothing is fetched until get runs.
   */
  public ReactedUsersListMapper_Factory(Provider<ReactionUiMapper> reactionUiMapperProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<UserUiModelMapper> userUiModelMapperProvider) {
    this.reactionUiMapperProvider = reactionUiMapperProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.userUiModelMapperProvider = userUiModelMapperProvider;
  }

  @Override
  public ReactedUsersListMapper get() {
    // Arguments follow the ReactedUsersListMapper constructor order: reaction mapper, then
    // resources, then user mapper. The order of the get calls here is also the order in which the
    // providers are resolved.
    return newInstance(reactionUiMapperProvider.get(), resourcesRepositoryProvider.get(), userUiModelMapperProvider.get());
  }

  public static ReactedUsersListMapper_Factory create(
      Provider<ReactionUiMapper> reactionUiMapperProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<UserUiModelMapper> userUiModelMapperProvider) {
    return new ReactedUsersListMapper_Factory(reactionUiMapperProvider, resourcesRepositoryProvider, userUiModelMapperProvider);
  }

  public static ReactedUsersListMapper newInstance(ReactionUiMapper reactionUiMapper,
      ResourcesRepository resourcesRepository, UserUiModelMapper userUiModelMapper) {
    return new ReactedUsersListMapper(reactionUiMapper, resourcesRepository, userUiModelMapper);
  }
}
