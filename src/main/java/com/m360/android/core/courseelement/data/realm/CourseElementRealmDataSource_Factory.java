/*
 * Supplies CourseElementRealmDataSource instances to Dagger: each get() call fetches a
 * LocaleFinder from its provider and passes it to the data source constructor through newInstance.
 */
package com.m360.android.core.courseelement.data.realm;

import com.m360.android.core.utils.LocaleFinder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseElementRealmDataSource_Factory implements Factory<CourseElementRealmDataSource> {
  private final Provider<LocaleFinder> localeFinderProvider;

  public CourseElementRealmDataSource_Factory(Provider<LocaleFinder> localeFinderProvider) {
    this.localeFinderProvider = localeFinderProvider;
  }

  @Override
  public CourseElementRealmDataSource get() {
    return newInstance(localeFinderProvider.get());
  }

  public static CourseElementRealmDataSource_Factory create(
      Provider<LocaleFinder> localeFinderProvider) {
    return new CourseElementRealmDataSource_Factory(localeFinderProvider);
  }

  /**
   * Builds the data source from a LocaleFinder already in hand, with no provider involved.
   */
  public static CourseElementRealmDataSource newInstance(LocaleFinder localeFinder) {
    return new CourseElementRealmDataSource(localeFinder);
  }
}
