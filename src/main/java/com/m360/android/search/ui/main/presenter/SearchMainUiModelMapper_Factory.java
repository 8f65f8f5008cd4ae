/*
 * Assembles a SearchMainUiModelMapper from a resources repository and four narrower mappers, for
 * training, user, group and activity items. get() resolves all five providers on every call, in
 * constructor order, and passes them to newInstance, which calls the constructor. The sub-mappers
 * are themselves injected, so this factory depends on their own factories, such as
 * GroupUiModelMapper_Factory and UserUiModelMapper_Factory. It keeps no instance between calls.
 */
package com.m360.android.search.ui.main.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchMainUiModelMapper_Factory implements Factory<SearchMainUiModelMapper> {
  /**
   * Holds the repository given to the mapper; it is resolved per get() like the four mapper
   * providers below.
   */
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<TrainingUiModelMapper> trainingMapperProvider;

  private final Provider<UserUiModelMapper> userMapperProvider;

  private final Provider<GroupUiModelMapper> groupMapperProvider;

  private final Provider<ActivityUiModelMapper> activitiesMapperProvider;

  public SearchMainUiModelMapper_Factory(Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<TrainingUiModelMapper> trainingMapperProvider,
      Provider<UserUiModelMapper> userMapperProvider,
      Provider<GroupUiModelMapper> groupMapperProvider,
      Provider<ActivityUiModelMapper> activitiesMapperProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.trainingMapperProvider = trainingMapperProvider;
    this.userMapperProvider = userMapperProvider;
    this.groupMapperProvider = groupMapperProvider;
    this.activitiesMapperProvider = activitiesMapperProvider;
  }

  @Override
  public SearchMainUiModelMapper get() {
    // Argument order must match the SearchMainUiModelMapper constructor: repository, training,
    // user, group, then activities. Swapping two same-shaped types would not compile, since each
    // parameter has a distinct type.
    return newInstance(resourcesRepositoryProvider.get(), trainingMapperProvider.get(), userMapperProvider.get(), groupMapperProvider.get(), activitiesMapperProvider.get());
  }

  public static SearchMainUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<TrainingUiModelMapper> trainingMapperProvider,
      Provider<UserUiModelMapper> userMapperProvider,
      Provider<GroupUiModelMapper> groupMapperProvider,
      Provider<ActivityUiModelMapper> activitiesMapperProvider) {
    // Only stores the providers; resolving them is deferred until get().
    return new SearchMainUiModelMapper_Factory(resourcesRepositoryProvider, trainingMapperProvider, userMapperProvider, groupMapperProvider, activitiesMapperProvider);
  }

  /**
   * Lets callers that already hold the five dependencies build the mapper without going through
   * providers.
   */
  public static SearchMainUiModelMapper newInstance(ResourcesRepository resourcesRepository,
      TrainingUiModelMapper trainingMapper, UserUiModelMapper userMapper,
      GroupUiModelMapper groupMapper, ActivityUiModelMapper activitiesMapper) {
    return new SearchMainUiModelMapper(resourcesRepository, trainingMapper, userMapper, groupMapper, activitiesMapper);
  }
}
