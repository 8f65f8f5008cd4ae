/*
 * Builds AreaCorrectionUiModelMapper objects from four dependencies, each held as a Provider: a
 * DescriptionAndMediaUiModelMapper, a QuestionChecker, a MediaHandler.Factory and a
 * ResourcesRepository. The constructor and create() only store the providers, and nothing is
 * resolved until get(). get() asks each provider once, in field order, and hands the four results
 * to newInstance(). Every get() therefore constructs a new mapper, while whether its dependencies
 * are shared between mappers depends on what the providers return.
 */
package com.m360.android.player.courseelements.ui.area.correction.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.core.utils.image.MediaHandler;
import com.m360.android.player.courseelements.data.QuestionChecker;
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AreaCorrectionUiModelMapper_Factory implements Factory<AreaCorrectionUiModelMapper> {
  private final Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider;

  private final Provider<QuestionChecker> questionCheckerProvider;

  private final Provider<MediaHandler.Factory> mediaHandlerFactoryProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public AreaCorrectionUiModelMapper_Factory(
      Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider,
      Provider<QuestionChecker> questionCheckerProvider,
      Provider<MediaHandler.Factory> mediaHandlerFactoryProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.descriptionAndMediaUiModelMapperProvider = descriptionAndMediaUiModelMapperProvider;
    this.questionCheckerProvider = questionCheckerProvider;
    this.mediaHandlerFactoryProvider = mediaHandlerFactoryProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public AreaCorrectionUiModelMapper get() {
    // Arguments follow the AreaCorrectionUiModelMapper constructor. A new dependency must be added
    // in matching positions to the fields, this factory's constructor, create(), newInstance() and
    // this call.
    return newInstance(descriptionAndMediaUiModelMapperProvider.get(), questionCheckerProvider.get(), mediaHandlerFactoryProvider.get(), resourcesRepositoryProvider.get());
  }

  public static AreaCorrectionUiModelMapper_Factory create(
      Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider,
      Provider<QuestionChecker> questionCheckerProvider,
      Provider<MediaHandler.Factory> mediaHandlerFactoryProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new AreaCorrectionUiModelMapper_Factory(descriptionAndMediaUiModelMapperProvider, questionCheckerProvider, mediaHandlerFactoryProvider, resourcesRepositoryProvider);
  }

  /**
   * Direct construction path with no provider lookups, for callers already holding all four
   * dependencies.
   */
  public static AreaCorrectionUiModelMapper newInstance(
      DescriptionAndMediaUiModelMapper descriptionAndMediaUiModelMapper,
      QuestionChecker questionChecker, MediaHandler.Factory mediaHandlerFactory,
      ResourcesRepository resourcesRepository) {
    return new AreaCorrectionUiModelMapper(descriptionAndMediaUiModelMapper, questionChecker, mediaHandlerFactory, resourcesRepository);
  }
}
