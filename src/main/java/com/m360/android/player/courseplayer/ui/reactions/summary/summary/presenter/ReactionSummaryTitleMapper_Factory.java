/*
 * Supplies ReactionSummaryTitleMapper instances to Dagger, resolving a ResourcesRepository from
 * its provider on every get call and handing it to the mapper's constructor.
 */
package com.m360.android.player.courseplayer.ui.reactions.summary.summary.presenter;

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
    return newInstance(resourcesProvider.get());
  }

  public static ReactionSummaryTitleMapper_Factory create(
      Provider<ResourcesRepository> resourcesProvider) {
    return new ReactionSummaryTitleMapper_Factory(resourcesProvider);
  }

  /**
   * Lets a caller that already holds a ResourcesRepository build the mapper without a provider;
   * get delegates here.
   */
  public static ReactionSummaryTitleMapper newInstance(ResourcesRepository resources) {
    return new ReactionSummaryTitleMapper(resources);
  }
}
