/*
 * Builds VideoPitchQuestionUiModelMapper instances from three providers: a ResourcesRepository, a
 * DescriptionAndMediaUiModelMapper and an AttachmentUiModelMapper. The factory holds only the
 * providers; get() asks each for a value and passes them to newInstance, which calls the mapper's
 * constructor. create() and the public constructor yield the same factory, and newInstance can be
 * called directly when the three dependencies are already in hand.
 */
package com.m360.android.player.courseelements.ui.videopitch.question.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPitchQuestionUiModelMapper_Factory implements Factory<VideoPitchQuestionUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider;

  private final Provider<AttachmentUiModelMapper> attachmentUiModelMapperProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public VideoPitchQuestionUiModelMapper_Factory(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider,
      Provider<AttachmentUiModelMapper> attachmentUiModelMapperProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.descriptionAndMediaUiModelMapperProvider = descriptionAndMediaUiModelMapperProvider;
    this.attachmentUiModelMapperProvider = attachmentUiModelMapperProvider;
  }

  @Override
  public VideoPitchQuestionUiModelMapper get() {
    // Arguments are evaluated left to right, so the resources repository is fetched first, then
    // the description mapper, then the attachment mapper; a provider that throws stops the later
    // ones from being asked.
    return newInstance(resourcesRepositoryProvider.get(), descriptionAndMediaUiModelMapperProvider.get(), attachmentUiModelMapperProvider.get());
  }

  public static VideoPitchQuestionUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider,
      Provider<AttachmentUiModelMapper> attachmentUiModelMapperProvider) {
    return new VideoPitchQuestionUiModelMapper_Factory(resourcesRepositoryProvider, descriptionAndMediaUiModelMapperProvider, attachmentUiModelMapperProvider);
  }

  public static VideoPitchQuestionUiModelMapper newInstance(
      ResourcesRepository resourcesRepository,
      DescriptionAndMediaUiModelMapper descriptionAndMediaUiModelMapper,
      AttachmentUiModelMapper attachmentUiModelMapper) {
    return new VideoPitchQuestionUiModelMapper(resourcesRepository, descriptionAndMediaUiModelMapper, attachmentUiModelMapper);
  }
}
