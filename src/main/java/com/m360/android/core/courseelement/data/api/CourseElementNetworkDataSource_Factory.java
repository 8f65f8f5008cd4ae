/*
 * Supplies CourseElementNetworkDataSource instances to Dagger: each get() call takes a
 * Service360Interface from its provider and hands it to the data source constructor through
 * newInstance.
 */
package com.m360.android.core.courseelement.data.api;

import com.m360.android.core.network.apiinterface.Service360Interface;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class CourseElementNetworkDataSource_Factory implements Factory<CourseElementNetworkDataSource> {
  private final Provider<Service360Interface> backendProvider;

  public CourseElementNetworkDataSource_Factory(Provider<Service360Interface> backendProvider) {
    this.backendProvider = backendProvider;
  }

  @Override
  public CourseElementNetworkDataSource get() {
    return newInstance(backendProvider.get());
  }

  public static CourseElementNetworkDataSource_Factory create(
      Provider<Service360Interface> backendProvider) {
    return new CourseElementNetworkDataSource_Factory(backendProvider);
  }

  /**
   * Builds the data source from a backend already in hand, with no provider involved.
   */
  public static CourseElementNetworkDataSource newInstance(Service360Interface backend) {
    return new CourseElementNetworkDataSource(backend);
  }
}
