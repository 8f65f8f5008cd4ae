/*
 * Produces OpenQuestionUiModelMapper objects from four dependencies: a description-and-media
 * mapper, an attachment mapper, a user image factory and a resources repository.
 * AttachmentUiModelMapper lives in this same package, which is why it needs no import. get
 * resolves the four providers left to right and passes the values to newInstance, which calls the
 * constructor, so each get returns a new mapper. The constructor and create only keep references
 * to the providers.
 */
package com.m360.android.player.courseelements.ui.open.question.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.core.user.ui.image.UserImageFactory;
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenQuestionUiModelMapper_Factory implements Factory<OpenQuestionUiModelMapper> {
  /**
   * The field names here differ from the type names (descriptionAndMediaMapper,
   * attachmentsMapper). They follow the mapper's constructor parameter names.
   */
  private final Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaMapperProvider;

  private final Provider<AttachmentUiModelMapper> attachmentsMapperProvider;

  private final Provider<UserImageFactory> userImageFactoryProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public OpenQuestionUiModelMapper_Factory(
      Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaMapperProvider,
      Provider<AttachmentUiModelMapper> attachmentsMapperProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.descriptionAndMediaMapperProvider = descriptionAndMediaMapperProvider;
    this.attachmentsMapperProvider = attachmentsMapperProvider;
    this.userImageFactoryProvider = userImageFactoryProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public OpenQuestionUiModelMapper get() {
    // The resolution order matches the constructor's signature. Because all four types differ, a
    // misplaced argument would not compile.
    return newInstance(descriptionAndMediaMapperProvider.get(), attachmentsMapperProvider.get(), userImageFactoryProvider.get(), resourcesRepositoryProvider.get());
  }

  public static OpenQuestionUiModelMapper_Factory create(
      Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaMapperProvider,
      Provider<AttachmentUiModelMapper> attachmentsMapperProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new OpenQuestionUiModelMapper_Factory(descriptionAndMediaMapperProvider, attachmentsMapperProvider, userImageFactoryProvider, resourcesRepositoryProvider);
  }

  /**
   * This bypasses the providers entirely, so the caller is responsible for passing every
   * dependency already built.
   */
  public static OpenQuestionUiModelMapper newInstance(
      DescriptionAndMediaUiModelMapper descriptionAndMediaMapper,
      AttachmentUiModelMapper attachmentsMapper, UserImageFactory userImageFactory,
      ResourcesRepository resourcesRepository) {
    return new OpenQuestionUiModelMapper(descriptionAndMediaMapper, attachmentsMapper, userImageFactory, resourcesRepository);
  }
}
