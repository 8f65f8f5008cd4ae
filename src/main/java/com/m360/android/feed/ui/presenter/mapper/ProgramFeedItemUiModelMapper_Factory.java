/*
 * Constructs ProgramFeedItemUiModelMapper objects from five providers: a resources repository, a
 * headband mapper, an author mapper, a program image factory and a like-toggle data mapper. The
 * constructor and create only store the providers. get resolves them in that order and hands the
 * values to newInstance, which calls the mapper's constructor. No instance is kept, so each get
 * builds a new mapper.
 */
package com.m360.android.feed.ui.presenter.mapper;

import com.m360.android.core.program.ui.image.ProgramImageFactory;
import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.feed.ui.presenter.mapper.component.AuthorUiModelMapper;
import com.m360.android.feed.ui.presenter.mapper.component.HeadbandUiModelMapper;
import com.m360.android.feed.ui.presenter.mapper.component.LikeToggleDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramFeedItemUiModelMapper_Factory implements Factory<ProgramFeedItemUiModelMapper> {
  /**
   * All five fields are assigned once in the constructor and never reassigned.
   */
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<HeadbandUiModelMapper> headbandUiModelMapperProvider;

  private final Provider<AuthorUiModelMapper> authorUiModelMapperProvider;

  private final Provider<ProgramImageFactory> programImageFactoryProvider;

  private final Provider<LikeToggleDataMapper> likeToggleDataMapperProvider;

  public ProgramFeedItemUiModelMapper_Factory(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<HeadbandUiModelMapper> headbandUiModelMapperProvider,
      Provider<AuthorUiModelMapper> authorUiModelMapperProvider,
      Provider<ProgramImageFactory> programImageFactoryProvider,
      Provider<LikeToggleDataMapper> likeToggleDataMapperProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.headbandUiModelMapperProvider = headbandUiModelMapperProvider;
    this.authorUiModelMapperProvider = authorUiModelMapperProvider;
    this.programImageFactoryProvider = programImageFactoryProvider;
    this.likeToggleDataMapperProvider = likeToggleDataMapperProvider;
  }

  @Override
  public ProgramFeedItemUiModelMapper get() {
    // One lookup per provider on each call; any scoping or reuse of the returned dependencies is
    // decided by the providers, not here.
    return newInstance(resourcesRepositoryProvider.get(), headbandUiModelMapperProvider.get(), authorUiModelMapperProvider.get(), programImageFactoryProvider.get(), likeToggleDataMapperProvider.get());
  }

  public static ProgramFeedItemUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<HeadbandUiModelMapper> headbandUiModelMapperProvider,
      Provider<AuthorUiModelMapper> authorUiModelMapperProvider,
      Provider<ProgramImageFactory> programImageFactoryProvider,
      Provider<LikeToggleDataMapper> likeToggleDataMapperProvider) {
    // Returns a new factory on each call, with the providers in the constructor's order.
    return new ProgramFeedItemUiModelMapper_Factory(resourcesRepositoryProvider, headbandUiModelMapperProvider, authorUiModelMapperProvider, programImageFactoryProvider, likeToggleDataMapperProvider);
  }

  /**
   * Lets callers skip the providers and build the mapper from objects they already hold.
   */
  public static ProgramFeedItemUiModelMapper newInstance(ResourcesRepository resourcesRepository,
      HeadbandUiModelMapper headbandUiModelMapper, AuthorUiModelMapper authorUiModelMapper,
      ProgramImageFactory programImageFactory, LikeToggleDataMapper likeToggleDataMapper) {
    // Passes the five arguments to the constructor unchanged and in order.
    return new ProgramFeedItemUiModelMapper(resourcesRepository, headbandUiModelMapper, authorUiModelMapper, programImageFactory, likeToggleDataMapper);
  }
}
