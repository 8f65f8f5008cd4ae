/*
 * Builds a CachedCourseElementRepository for Dagger from two providers, one for the Realm data
 * source and one for the network data source. Each get() call takes a value from each provider and
 * passes both, in that order, to newInstance, which calls the repository constructor; create() and
 * the constructor only store the providers.
 */
package com.m360.android.core.courseelement.data;

import com.m360.android.core.courseelement.data.api.CourseElementNetworkDataSource;
import com.m360.android.core.courseelement.data.realm.CourseElementRealmDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CachedCourseElementRepository_Factory implements Factory<CachedCourseElementRepository> {
  private final Provider<CourseElementRealmDataSource> realmDataSourceProvider;

  private final Provider<CourseElementNetworkDataSource> networkDataSourceProvider;

  public CachedCourseElementRepository_Factory(
      Provider<CourseElementRealmDataSource> realmDataSourceProvider,
      Provider<CourseElementNetworkDataSource> networkDataSourceProvider) {
    this.realmDataSourceProvider = realmDataSourceProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  @Override
  public CachedCourseElementRepository get() {
    // The Realm provider is queried before the network provider, and both are queried again on
    // every call, so whether the repository shares data sources depends on how the providers are
    // bound.
    return newInstance(realmDataSourceProvider.get(), networkDataSourceProvider.get());
  }

  public static CachedCourseElementRepository_Factory create(
      Provider<CourseElementRealmDataSource> realmDataSourceProvider,
      Provider<CourseElementNetworkDataSource> networkDataSourceProvider) {
    return new CachedCourseElementRepository_Factory(realmDataSourceProvider, networkDataSourceProvider);
  }

  /**
   * Lets a caller build the repository straight from data sources it already holds, without going
   * through the providers.
   */
  public static CachedCourseElementRepository newInstance(
      CourseElementRealmDataSource realmDataSource, CourseElementNetworkDataSource networkDataSource) {
    return new CachedCourseElementRepository(realmDataSource, networkDataSource);
  }
}
