/*
 * Builds TimeToTextMapper objects for Dagger. Its single dependency is a ResourcesRepository, held
 * here as a provider. Each get() resolves the repository and passes it to the TimeToTextMapper
 * constructor.
 */
package com.m360.android.core.utils.time;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeToTextMapper_Factory implements Factory<TimeToTextMapper> {
  /**
   * Named stringRepositoryProvider but typed as the full ResourcesRepository, so the mapper
   * receives every lookup that interface declares.
   */
  private final Provider<ResourcesRepository> stringRepositoryProvider;

  public TimeToTextMapper_Factory(Provider<ResourcesRepository> stringRepositoryProvider) {
    this.stringRepositoryProvider = stringRepositoryProvider;
  }

  @Override
  public TimeToTextMapper get() {
    return newInstance(stringRepositoryProvider.get());
  }

  public static TimeToTextMapper_Factory create(
      Provider<ResourcesRepository> stringRepositoryProvider) {
    return new TimeToTextMapper_Factory(stringRepositoryProvider);
  }

  public static TimeToTextMapper newInstance(ResourcesRepository stringRepository) {
    return new TimeToTextMapper(stringRepository);
  }
}
