/*
 * Builds AreaQuestionUiModelMapper objects from a ResourcesRepository, a
 * DescriptionAndMediaUiModelMapper and a MediaHandler.Factory, each held as a Provider.
 * Constructing this factory only stores the providers. Each get() resolves all three, resources
 * first, and passes them to newInstance(), which calls the mapper constructor. The dependency
 * order differs from AreaCorrectionUiModelMapper_Factory, where the description mapper comes
 * first, so the two parameter lists are not interchangeable.
 */
package com.m360.android.player.courseelements.ui.area.question.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.core.utils.image.MediaHandler;
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AreaQuestionUiModelMapper_Factory implements Factory<AreaQuestionUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider;

  private final Provider<MediaHandler.Factory> mediaHandlerFactoryProvider;

  public AreaQuestionUiModelMapper_Factory(Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider,
      Provider<MediaHandler.Factory> mediaHandlerFactoryProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.descriptionAndMediaUiModelMapperProvider = descriptionAndMediaUiModelMapperProvider;
    this.mediaHandlerFactoryProvider = mediaHandlerFactoryProvider;
  }

  @Override
  public AreaQuestionUiModelMapper get() {
    // Each call resolves every provider again and builds a new mapper; this factory keeps no
    // instance between calls.
    return newInstance(resourcesRepositoryProvider.get(), descriptionAndMediaUiModelMapperProvider.get(), mediaHandlerFactoryProvider.get());
  }

  public static AreaQuestionUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider,
      Provider<MediaHandler.Factory> mediaHandlerFactoryProvider) {
    return new AreaQuestionUiModelMapper_Factory(resourcesRepositoryProvider, descriptionAndMediaUiModelMapperProvider, mediaHandlerFactoryProvider);
  }

  /**
   * Usable without providers when all three dependencies are already built.
   */
  public static AreaQuestionUiModelMapper newInstance(ResourcesRepository resourcesRepository,
      DescriptionAndMediaUiModelMapper descriptionAndMediaUiModelMapper,
      MediaHandler.Factory mediaHandlerFactory) {
    return new AreaQuestionUiModelMapper(resourcesRepository, descriptionAndMediaUiModelMapper, mediaHandlerFactory);
  }
}
