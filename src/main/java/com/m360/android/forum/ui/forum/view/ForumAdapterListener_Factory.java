/*
 * Creates ForumAdapterListener objects for Dagger from four providers: the hosting Activity, the
 * forum flow controller, the forum presenter contract and a resources repository. get() resolves
 * each provider and forwards the values to newInstance, which runs the constructor. create() is
 * the static entry point for building this factory from providers.
 */
package com.m360.android.forum.ui.forum.view;

import android.app.Activity;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.forum.ui.forum.ForumContract;
import com.m360.android.forum.ui.forum.ForumFlowController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForumAdapterListener_Factory implements Factory<ForumAdapterListener> {
  private final Provider<Activity> activityProvider;

  private final Provider<ForumFlowController> flowControllerProvider;

  /**
   * Typed as the ForumContract.Presenter interface, so the listener receives whatever
   * implementation the component binds to it.
   */
  private final Provider<ForumContract.Presenter> forumPresenterProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public ForumAdapterListener_Factory(Provider<Activity> activityProvider,
      Provider<ForumFlowController> flowControllerProvider,
      Provider<ForumContract.Presenter> forumPresenterProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.activityProvider = activityProvider;
    this.flowControllerProvider = flowControllerProvider;
    this.forumPresenterProvider = forumPresenterProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public ForumAdapterListener get() {
    // The four providers are resolved in constructor order on every call, giving a new listener
    // each time. Any sharing comes from component scoping.
    return newInstance(activityProvider.get(), flowControllerProvider.get(), forumPresenterProvider.get(), resourcesRepositoryProvider.get());
  }

  public static ForumAdapterListener_Factory create(Provider<Activity> activityProvider,
      Provider<ForumFlowController> flowControllerProvider,
      Provider<ForumContract.Presenter> forumPresenterProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new ForumAdapterListener_Factory(activityProvider, flowControllerProvider, forumPresenterProvider, resourcesRepositoryProvider);
  }

  public static ForumAdapterListener newInstance(Activity activity,
      ForumFlowController flowController, ForumContract.Presenter forumPresenter,
      ResourcesRepository resourcesRepository) {
    // Argument order is Activity, flow controller, presenter, then resources, and it must stay in
    // step with the ForumAdapterListener constructor.
    return new ForumAdapterListener(activity, flowController, forumPresenter, resourcesRepository);
  }
}
