/*
 * Creates WorkspaceNetworkRepository around a Service360Interface backend. get() resolves the
 * backend provider and passes the result to newInstance, which calls the constructor.
 */
package com.m360.android.core.workspace.data.api;

import com.m360.android.core.network.apiinterface.Service360Interface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkspaceNetworkRepository_Factory implements Factory<WorkspaceNetworkRepository> {
  private final Provider<Service360Interface> backendProvider;

  public WorkspaceNetworkRepository_Factory(Provider<Service360Interface> backendProvider) {
    this.backendProvider = backendProvider;
  }

  @Override
  public WorkspaceNetworkRepository get() {
    // The backend is fetched on each get(), so repositories share one backend only if this
    // provider returns a shared instance.
    return newInstance(backendProvider.get());
  }

  public static WorkspaceNetworkRepository_Factory create(
      Provider<Service360Interface> backendProvider) {
    return new WorkspaceNetworkRepository_Factory(backendProvider);
  }

  public static WorkspaceNetworkRepository newInstance(Service360Interface backend) {
    // Wraps an already-resolved backend directly, for callers that hold no provider.
    return new WorkspaceNetworkRepository(backend);
  }
}
