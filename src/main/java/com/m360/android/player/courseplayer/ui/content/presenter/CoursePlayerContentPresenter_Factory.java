/*
 * Builds CoursePlayerContentPresenter instances from four providers: the content view, a UI
 * coroutine scope, the next-content interactor and a resources repository. get() resolves every
 * provider at call time and passes the results, in constructor order, to newInstance, which calls
 * the constructor directly. create only stores the providers, so nothing is resolved until get()
 * runs. newInstance lets callers that already hold the four dependencies build a presenter without
 * providers.
 */
package com.m360.android.player.courseplayer.ui.content.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.player.courseplayer.core.interactor.GetNextContentInteractor;
import com.m360.android.player.courseplayer.ui.content.CoursePlayerContentContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CoursePlayerContentPresenter_Factory implements Factory<CoursePlayerContentPresenter> {
  private final Provider<CoursePlayerContentContract.View> viewProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<GetNextContentInteractor> getNextContentProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public CoursePlayerContentPresenter_Factory(
      Provider<CoursePlayerContentContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetNextContentInteractor> getNextContentProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.getNextContentProvider = getNextContentProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public CoursePlayerContentPresenter get() {
    // The providers are queried on every call and newInstance always uses new, so each get()
    // returns a distinct presenter even if the dependencies it receives are shared.
    return newInstance(viewProvider.get(), uiScopeProvider.get(), getNextContentProvider.get(), resourcesRepositoryProvider.get());
  }

  public static CoursePlayerContentPresenter_Factory create(
      Provider<CoursePlayerContentContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetNextContentInteractor> getNextContentProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new CoursePlayerContentPresenter_Factory(viewProvider, uiScopeProvider, getNextContentProvider, resourcesRepositoryProvider);
  }

  /**
   * Argument order must match the presenter's constructor: view, scope, interactor, repository.
   */
  public static CoursePlayerContentPresenter newInstance(CoursePlayerContentContract.View view,
      CoroutineScope uiScope, GetNextContentInteractor getNextContent,
      ResourcesRepository resourcesRepository) {
    return new CoursePlayerContentPresenter(view, uiScope, getNextContent, resourcesRepository);
  }
}
