/*
 * Produces TrueFalseCorrectionUiModelMapper objects from a question checker and a
 * description-and-media mapper. Both are stored as providers and are only resolved when get is
 * called. get then passes them, checker first, to newInstance, which constructs a new mapper each
 * time. create simply wraps the constructor and performs no lookups.
 */
package com.m360.android.player.courseelements.ui.truefalse.correction.presenter;

import com.m360.android.player.courseelements.data.QuestionChecker;
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrueFalseCorrectionUiModelMapper_Factory implements Factory<TrueFalseCorrectionUiModelMapper> {
  private final Provider<QuestionChecker> questionCheckerProvider;

  private final Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider;

  public TrueFalseCorrectionUiModelMapper_Factory(
      Provider<QuestionChecker> questionCheckerProvider,
      Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider) {
    this.questionCheckerProvider = questionCheckerProvider;
    this.descriptionAndMediaUiModelMapperProvider = descriptionAndMediaUiModelMapperProvider;
  }

  @Override
  public TrueFalseCorrectionUiModelMapper get() {
    // Both providers are asked on every call, so each returned mapper receives whatever values the
    // providers give at that moment.
    return newInstance(questionCheckerProvider.get(), descriptionAndMediaUiModelMapperProvider.get());
  }

  public static TrueFalseCorrectionUiModelMapper_Factory create(
      Provider<QuestionChecker> questionCheckerProvider,
      Provider<DescriptionAndMediaUiModelMapper> descriptionAndMediaUiModelMapperProvider) {
    return new TrueFalseCorrectionUiModelMapper_Factory(questionCheckerProvider, descriptionAndMediaUiModelMapperProvider);
  }

  /**
   * The parameter order matches the mapper's constructor. Callers that already hold both values
   * can use this directly.
   */
  public static TrueFalseCorrectionUiModelMapper newInstance(QuestionChecker questionChecker,
      DescriptionAndMediaUiModelMapper descriptionAndMediaUiModelMapper) {
    return new TrueFalseCorrectionUiModelMapper(questionChecker, descriptionAndMediaUiModelMapper);
  }
}
