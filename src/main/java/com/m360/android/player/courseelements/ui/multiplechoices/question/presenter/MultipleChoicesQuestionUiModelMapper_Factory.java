/*
 * Produces MultipleChoicesQuestionUiModelMapper objects from a resources repository and a
 * description-and-media mapper. The providers are kept unresolved until get runs; get then asks
 * each provider once, in constructor order, and newInstance builds a new mapper from the results.
 * create is a static shortcut to the same constructor, so both ways of obtaining the factory
 * behave identically.
 */
package com.m360.android.player.courseelements.ui.multiplechoices.question.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultipleChoicesQuestionUiModelMapper_Factory implements Factory<MultipleChoicesQuestionUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider;

  public MultipleChoicesQuestionUiModelMapper_Factory(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.descriptionAndMediaUiModelMapperProvider = descriptionAndMediaUiModelMapperProvider;
  }

  @Override
  public MultipleChoicesQuestionUiModelMapper get() {
    // The resources repository is resolved before the description mapper. A provider that throws
    // aborts construction before the mapper exists.
    return newInstance(resourcesRepositoryProvider.get(), descriptionAndMediaUiModelMapperProvider.get());
  }

  public static MultipleChoicesQuestionUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider) {
    return new MultipleChoicesQuestionUiModelMapper_Factory(resourcesRepositoryProvider, descriptionAndMediaUiModelMapperProvider);
  }

  /**
   * Useful for building the mapper directly from values that are already at hand. It always
   * returns a newly constructed object.
   */
  public static MultipleChoicesQuestionUiModelMapper newInstance(
      ResourcesRepository resourcesRepository,
      DescriptionAndMediaUiModelMapper descriptionAndMediaUiModelMapper) {
    return new MultipleChoicesQuestionUiModelMapper(resourcesRepository, descriptionAndMediaUiModelMapper);
  }
}
