/*
 * Builds ProgramDetailsUiModelMapper instances from four providers: a resources repository, a
 * video image factory, a TrainingUiModelMapperHelper and an Api. This factory is itself a Provider
 * of the mapper, so it can fill the mapper slot of ProgramDetailsPresenter_Factory. In that case,
 * every presenter built that way also gets a freshly built mapper.
 */
package com.m360.android.navigation.program.details.presenter;

import com.m360.android.core.network.api.Api;
import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.core.training.ui.image.VideoImageFactory;
import com.m360.android.core.training.ui.mapper.TrainingUiModelMapperHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramDetailsUiModelMapper_Factory implements Factory<ProgramDetailsUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<VideoImageFactory> videoImageFactoryProvider;

  private final Provider<TrainingUiModelMapperHelper> trainingUiModelMapperProvider;

  private final Provider<Api> apiProvider;

  public ProgramDetailsUiModelMapper_Factory(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<VideoImageFactory> videoImageFactoryProvider,
      Provider<TrainingUiModelMapperHelper> trainingUiModelMapperProvider,
      Provider<Api> apiProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.videoImageFactoryProvider = videoImageFactoryProvider;
    this.trainingUiModelMapperProvider = trainingUiModelMapperProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ProgramDetailsUiModelMapper get() {
    // The four providers are asked in constructor order on each call, and no mapper is kept, so
    // two calls return two distinct mappers.
    return newInstance(resourcesRepositoryProvider.get(), videoImageFactoryProvider.get(), trainingUiModelMapperProvider.get(), apiProvider.get());
  }

  public static ProgramDetailsUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<VideoImageFactory> videoImageFactoryProvider,
      Provider<TrainingUiModelMapperHelper> trainingUiModelMapperProvider,
      Provider<Api> apiProvider) {
    return new ProgramDetailsUiModelMapper_Factory(resourcesRepositoryProvider, videoImageFactoryProvider, trainingUiModelMapperProvider, apiProvider);
  }

  public static ProgramDetailsUiModelMapper newInstance(
      ResourcesRepository resourcesRepository, VideoImageFactory videoImageFactory,
      TrainingUiModelMapperHelper trainingUiModelMapper, Api api) {
    // The order resourcesRepository, videoImageFactory, trainingUiModelMapper, api must match the
    // mapper's constructor. Each has a distinct type, so a swap fails to compile.
    return new ProgramDetailsUiModelMapper(resourcesRepository, videoImageFactory, trainingUiModelMapper, api);
  }
}
