/*
 * Builds FillTheGapsCorrectionUiModelMapper objects from two providers: one for the
 * description-and-media mapper and one for the question checker. get resolves both providers on
 * each call and passes the results to newInstance, which always invokes the constructor, so every
 * get yields a distinct mapper. The constructor and create only store the providers and resolve
 * nothing.
 */
package com.m360.android.player.courseelements.ui.fillthegaps.correction.presenter;

import com.m360.android.player.courseelements.data.QuestionChecker;
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FillTheGapsCorrectionUiModelMapper_Factory implements Factory<FillTheGapsCorrectionUiModelMapper> {
  private final Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider;

  private final Provider<QuestionChecker> questionCheckerProvider;

  public FillTheGapsCorrectionUiModelMapper_Factory(
      Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider,
      Provider<QuestionChecker> questionCheckerProvider) {
    this.descriptionAndMediaUiModelMapperProvider = descriptionAndMediaUiModelMapperProvider;
    this.questionCheckerProvider = questionCheckerProvider;
  }

  @Override
  public FillTheGapsCorrectionUiModelMapper get() {
    // The arguments follow the mapper constructor's parameter order, which is the description
    // mapper first and then the checker.
    return newInstance(descriptionAndMediaUiModelMapperProvider.get(), questionCheckerProvider.get());
  }

  public static FillTheGapsCorrectionUiModelMapper_Factory create(
      Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider,
      Provider<QuestionChecker> questionCheckerProvider) {
    return new FillTheGapsCorrectionUiModelMapper_Factory(descriptionAndMediaUiModelMapperProvider, questionCheckerProvider);
  }

  /**
   * Builds the mapper from values the caller has already resolved, without going through the
   * providers.
   */
  public static FillTheGapsCorrectionUiModelMapper newInstance(
      DescriptionAndMediaUiModelMapper descriptionAndMediaUiModelMapper,
      QuestionChecker questionChecker) {
    return new FillTheGapsCorrectionUiModelMapper(descriptionAndMediaUiModelMapper, questionChecker);
  }
}
