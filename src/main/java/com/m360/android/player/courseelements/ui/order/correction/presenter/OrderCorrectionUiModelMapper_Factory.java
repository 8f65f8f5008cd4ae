/*
 * Produces OrderCorrectionUiModelMapper objects from a question checker, a description-and-media
 * mapper and a resources repository. Each dependency is held as a provider that is only asked for
 * a value inside get. get resolves the three providers in constructor order and forwards them to
 * newInstance, which builds a new mapper on every call. create and the public constructor are
 * interchangeable ways to obtain the factory.
 */
package com.m360.android.player.courseelements.ui.order.correction.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.player.courseelements.data.QuestionChecker;
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderCorrectionUiModelMapper_Factory implements Factory<OrderCorrectionUiModelMapper> {
  private final Provider<QuestionChecker> questionCheckerProvider;

  private final Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public OrderCorrectionUiModelMapper_Factory(Provider<QuestionChecker> questionCheckerProvider,
      Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.questionCheckerProvider = questionCheckerProvider;
    this.descriptionAndMediaUiModelMapperProvider = descriptionAndMediaUiModelMapperProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public OrderCorrectionUiModelMapper get() {
    // The checker is resolved first, then the description mapper, then the repository. If a
    // provider throws, the later ones are never asked.
    return newInstance(questionCheckerProvider.get(), descriptionAndMediaUiModelMapperProvider.get(), resourcesRepositoryProvider.get());
  }

  public static OrderCorrectionUiModelMapper_Factory create(
      Provider<QuestionChecker> questionCheckerProvider,
      Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new OrderCorrectionUiModelMapper_Factory(questionCheckerProvider, descriptionAndMediaUiModelMapperProvider, resourcesRepositoryProvider);
  }

  /**
   * Builds the mapper from ready values without touching any provider. Two calls yield two
   * distinct objects.
   */
  public static OrderCorrectionUiModelMapper newInstance(QuestionChecker questionChecker,
      DescriptionAndMediaUiModelMapper descriptionAndMediaUiModelMapper,
      ResourcesRepository resourcesRepository) {
    return new OrderCorrectionUiModelMapper(questionChecker, descriptionAndMediaUiModelMapper, resourcesRepository);
  }
}
