/*
 * Creates ReactionSummaryTitleMapper objects, each given the ResourcesRepository that the stored
 * provider returns.
 */
package com.m360.android.navigation.player.ui.reactions.summary.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactionSummaryTitleMapper_Factory implements Factory<ReactionSummaryTitleMapper> {
  private final Provider<ResourcesRepository> resourcesProvider;

  public ReactionSummaryTitleMapper_Factory(Provider<ResourcesRepository> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ReactionSummaryTitleMapper get() {
    // The provider is queried on each call, so every mapper may receive a different repository if
    // the provider does not reuse one.
    return newInstance(resourcesProvider.get());
  }

  public static ReactionSummaryTitleMapper_Factory create(
      Provider<ResourcesRepository> resourcesProvider) {
    return new ReactionSummaryTitleMapper_Factory(resourcesProvider);
  }

  /**
   * Direct construction path for callers that already hold a ResourcesRepository.
   */
  public static ReactionSummaryTitleMapper newInstance(ResourcesRepository resources) {
    return new ReactionSummaryTitleMapper(resources);
  }
}
