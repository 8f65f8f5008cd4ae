package com.m360.android.forum.ui.forum.view.adapter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.core.utils.image.ImageManagerFactory;
import com.m360.android.core.utils.time.TimeToTextMapper;
import com.m360.android.forum.ui.forum.ForumContract;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a ForumRecyclerAdapter from the presenter, image manager factory,
 * resources, time-to-text mapper and an item listener.
 */
public final class ForumRecyclerAdapter_Factory implements Factory<ForumRecyclerAdapter> {
  private final Provider<ForumContract.Presenter> forumPresenterProvider;

  private final Provider<ImageManagerFactory> imageManagerFactoryProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<TimeToTextMapper> timeToTextMapperProvider;

  private final Provider<ForumRecyclerAdapter.Listener> listenerProvider;

  /**
   * The listener arrives through its own provider, so the adapter depends only on the Listener
   * interface, not on any particular implementation.
   */
  public ForumRecyclerAdapter_Factory(Provider<ForumContract.Presenter> forumPresenterProvider,
      Provider<ImageManagerFactory> imageManagerFactoryProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<TimeToTextMapper> timeToTextMapperProvider,
      Provider<ForumRecyclerAdapter.Listener> listenerProvider) {
    this.forumPresenterProvider = forumPresenterProvider;
    this.imageManagerFactoryProvider = imageManagerFactoryProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.timeToTextMapperProvider = timeToTextMapperProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public ForumRecyclerAdapter get() {
    // Every call resolves all five providers and creates a new adapter; the adapter is shared only
    // if the component scopes it.
    return newInstance(forumPresenterProvider.get(), imageManagerFactoryProvider.get(), resourcesRepositoryProvider.get(), timeToTextMapperProvider.get(), listenerProvider.get());
  }

  /**
   * Static wiring entry for the component, taking providers in constructor order.
   */
  public static ForumRecyclerAdapter_Factory create(
      Provider<ForumContract.Presenter> forumPresenterProvider,
      Provider<ImageManagerFactory> imageManagerFactoryProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<TimeToTextMapper> timeToTextMapperProvider,
      Provider<ForumRecyclerAdapter.Listener> listenerProvider) {
    return new ForumRecyclerAdapter_Factory(forumPresenterProvider, imageManagerFactoryProvider, resourcesRepositoryProvider, timeToTextMapperProvider, listenerProvider);
  }

  /**
   * Creates the adapter from resolved values without Dagger, in the same argument order as the
   * adapter constructor.
   */
  public static ForumRecyclerAdapter newInstance(ForumContract.Presenter forumPresenter,
      ImageManagerFactory imageManagerFactory, ResourcesRepository resourcesRepository,
      TimeToTextMapper timeToTextMapper, ForumRecyclerAdapter.Listener listener) {
    return new ForumRecyclerAdapter(forumPresenter, imageManagerFactory, resourcesRepository, timeToTextMapper, listener);
  }
}
