/*
 * Builds ReactedUsersListMapper objects from three providers: a ReactionUiMapper, a
 * ResourcesRepository and a UserUiModelMapper. get() resolves all three and forwards them to
 * newInstance, which calls the mapper constructor. The UserUiModelMapper dependency is itself
 * produced by UserUiModelMapper_Factory in this same package.
 */
package com.m360.android.navigation.player.ui.reactions.summary.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.navigation.player.ui.reactions.ui.mapper.ReactionUiMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactedUsersListMapper_Factory implements Factory<ReactedUsersListMapper> {
  private final Provider<ReactionUiMapper> reactionUiMapperProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  /**
   * UserUiModelMapper sits in this package, which is why it needs no import.
   */
  private final Provider<UserUiModelMapper> userUiModelMapperProvider;

  public ReactedUsersListMapper_Factory(Provider<ReactionUiMapper> reactionUiMapperProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<UserUiModelMapper> userUiModelMapperProvider) {
    this.reactionUiMapperProvider = reactionUiMapperProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.userUiModelMapperProvider = userUiModelMapperProvider;
  }

  @Override
  public ReactedUsersListMapper get() {
    // Arguments are resolved in constructor order: reaction mapper, resources, user mapper. Each
    // provider is called once per mapper built.
    return newInstance(reactionUiMapperProvider.get(), resourcesRepositoryProvider.get(), userUiModelMapperProvider.get());
  }

  public static ReactedUsersListMapper_Factory create(
      Provider<ReactionUiMapper> reactionUiMapperProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<UserUiModelMapper> userUiModelMapperProvider) {
    return new ReactedUsersListMapper_Factory(reactionUiMapperProvider, resourcesRepositoryProvider, userUiModelMapperProvider);
  }

  /**
   * Builds the mapper directly from instances the caller already has.
   */
  public static ReactedUsersListMapper newInstance(ReactionUiMapper reactionUiMapper,
      ResourcesRepository resourcesRepository, UserUiModelMapper userUiModelMapper) {
    return new ReactedUsersListMapper(reactionUiMapper, resourcesRepository, userUiModelMapper);
  }
}
