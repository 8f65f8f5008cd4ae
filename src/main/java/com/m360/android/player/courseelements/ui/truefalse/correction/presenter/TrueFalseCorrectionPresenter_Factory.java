/*
 * Assembles a TrueFalseCorrectionPresenter for Dagger from six providers: a UI coroutine scope,
 * the view, a course-player navigator, a UI model mapper, a GetCorrectionInteractor and a
 * ResourcesRepository. get() resolves them in that order and passes them to newInstance, which
 * invokes the presenter constructor. create only captures the providers, so nothing is resolved
 * until get() runs.
 */
package com.m360.android.player.courseelements.ui.truefalse.correction.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.player.courseelements.core.interactor.GetCorrectionInteractor;
import com.m360.android.player.courseelements.ui.truefalse.correction.TrueFalseCorrectionContract;
import com.m360.android.player.courseplayer.ui.content.CoursePlayerContentContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class TrueFalseCorrectionPresenter_Factory implements Factory<TrueFalseCorrectionPresenter> {
  /**
   * Its value becomes the constructor's first argument, named uiScope there.
   */
  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<TrueFalseCorrectionContract.View> viewProvider;

  private final Provider<CoursePlayerContentContract.Navigator> navigatorProvider;

  private final Provider<TrueFalseCorrectionUiModelMapper> uiModelMapperProvider;

  private final Provider<GetCorrectionInteractor> getCorrectionProvider;

  private final Provider<ResourcesRepository> resourcesProvider;

  public TrueFalseCorrectionPresenter_Factory(Provider<CoroutineScope> uiScopeProvider,
      Provider<TrueFalseCorrectionContract.View> viewProvider,
      Provider<CoursePlayerContentContract.Navigator> navigatorProvider,
      Provider<TrueFalseCorrectionUiModelMapper> uiModelMapperProvider,
      Provider<GetCorrectionInteractor> getCorrectionProvider,
      Provider<ResourcesRepository> resourcesProvider) {
    this.uiScopeProvider = uiScopeProvider;
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.uiModelMapperProvider = uiModelMapperProvider;
    this.getCorrectionProvider = getCorrectionProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public TrueFalseCorrectionPresenter get() {
    // Every get() resolves all six providers again and builds a separate presenter, and the
    // factory holds nothing between calls.
    return newInstance(uiScopeProvider.get(), viewProvider.get(), navigatorProvider.get(), uiModelMapperProvider.get(), getCorrectionProvider.get(), resourcesProvider.get());
  }

  public static TrueFalseCorrectionPresenter_Factory create(
      Provider<CoroutineScope> uiScopeProvider,
      Provider<TrueFalseCorrectionContract.View> viewProvider,
      Provider<CoursePlayerContentContract.Navigator> navigatorProvider,
      Provider<TrueFalseCorrectionUiModelMapper> uiModelMapperProvider,
      Provider<GetCorrectionInteractor> getCorrectionProvider,
      Provider<ResourcesRepository> resourcesProvider) {
    return new TrueFalseCorrectionPresenter_Factory(uiScopeProvider, viewProvider, navigatorProvider, uiModelMapperProvider, getCorrectionProvider, resourcesProvider);
  }

  /**
   * Static so callers holding ready values can build a presenter without providers; the parameter
   * order mirrors the constructor's.
   */
  public static TrueFalseCorrectionPresenter newInstance(CoroutineScope uiScope,
      TrueFalseCorrectionContract.View view, CoursePlayerContentContract.Navigator navigator,
      TrueFalseCorrectionUiModelMapper uiModelMapper, GetCorrectionInteractor getCorrection,
      ResourcesRepository resources) {
    return new TrueFalseCorrectionPresenter(uiScope, view, navigator, uiModelMapper, getCorrection, resources);
  }
}
