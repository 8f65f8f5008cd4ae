/*
 * Creates GroupPresenter objects for Dagger from five providers that match the presenter
 * constructor's parameters. get() reads each provider once, in parameter order, and passes the
 * values to newInstance, which calls the constructor. The GroupUiModelMapper provider can be a
 * GroupUiModelMapper_Factory, because that class implements Factory of the same type. Each get()
 * returns a new presenter, and the factory holds no state besides its providers.
 */
package com.m360.android.navigation.groups.detailed.presenter;

import com.m360.android.core.group.core.interactor.HideGroupMessageInteractor;
import com.m360.android.core.group.core.interactor.LoadGroupInteractor;
import com.m360.android.navigation.groups.detailed.GroupContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class GroupPresenter_Factory implements Factory<GroupPresenter> {
  private final Provider<GroupContract.View> viewProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  /**
   * Supplies the mapper that turns loaded group data into view models; it may be a new mapper for
   * each presenter.
   */
  private final Provider<GroupUiModelMapper> uiModelMapperProvider;

  private final Provider<LoadGroupInteractor> groupLoaderProvider;

  private final Provider<HideGroupMessageInteractor> groupMessageHiderProvider;

  public GroupPresenter_Factory(Provider<GroupContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GroupUiModelMapper> uiModelMapperProvider,
      Provider<LoadGroupInteractor> groupLoaderProvider,
      Provider<HideGroupMessageInteractor> groupMessageHiderProvider) {
    this.viewProvider = viewProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.uiModelMapperProvider = uiModelMapperProvider;
    this.groupLoaderProvider = groupLoaderProvider;
    this.groupMessageHiderProvider = groupMessageHiderProvider;
  }

  @Override
  public GroupPresenter get() {
    // If any provider throws, the providers after it are not called and no presenter is created.
    return newInstance(viewProvider.get(), uiScopeProvider.get(), uiModelMapperProvider.get(), groupLoaderProvider.get(), groupMessageHiderProvider.get());
  }

  /**
   * Same as calling the constructor; this is the form component code calls.
   */
  public static GroupPresenter_Factory create(Provider<GroupContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GroupUiModelMapper> uiModelMapperProvider,
      Provider<LoadGroupInteractor> groupLoaderProvider,
      Provider<HideGroupMessageInteractor> groupMessageHiderProvider) {
    return new GroupPresenter_Factory(viewProvider, uiScopeProvider, uiModelMapperProvider, groupLoaderProvider, groupMessageHiderProvider);
  }

  /**
   * Lets tests or callers build a presenter from plain objects; the order of the arguments must
   * follow GroupPresenter's constructor.
   */
  public static GroupPresenter newInstance(GroupContract.View view, CoroutineScope uiScope,
      GroupUiModelMapper uiModelMapper, LoadGroupInteractor groupLoader,
      HideGroupMessageInteractor groupMessageHider) {
    return new GroupPresenter(view, uiScope, uiModelMapper, groupLoader, groupMessageHider);
  }
}
