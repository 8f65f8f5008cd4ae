/*
 * Builds ProgramDetailsAdapter objects for Dagger. Each get() call pulls a listener and a
 * MediaViewerLauncher from their providers and passes both to the adapter's constructor. The
 * static create and newInstance methods let a component either wrap providers in a factory or
 * build an adapter from values it has already resolved.
 */
package com.m360.android.navigation.program.details.view;

import com.m360.android.navigation.utils.richtext.MediaViewerLauncher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramDetailsAdapter_Factory implements Factory<ProgramDetailsAdapter> {
  private final Provider<ProgramDetailsAdapter.Listener> listenerProvider;

  private final Provider<MediaViewerLauncher> mediaViewerLauncherProvider;

  public ProgramDetailsAdapter_Factory(Provider<ProgramDetailsAdapter.Listener> listenerProvider,
      Provider<MediaViewerLauncher> mediaViewerLauncherProvider) {
    this.listenerProvider = listenerProvider;
    this.mediaViewerLauncherProvider = mediaViewerLauncherProvider;
  }

  @Override
  public ProgramDetailsAdapter get() {
    // Both providers are asked again on every call, so whether adapters share a listener or
    // launcher depends on how those providers are scoped, not on this factory.
    return newInstance(listenerProvider.get(), mediaViewerLauncherProvider.get());
  }

  public static ProgramDetailsAdapter_Factory create(
      Provider<ProgramDetailsAdapter.Listener> listenerProvider,
      Provider<MediaViewerLauncher> mediaViewerLauncherProvider) {
    return new ProgramDetailsAdapter_Factory(listenerProvider, mediaViewerLauncherProvider);
  }

  public static ProgramDetailsAdapter newInstance(ProgramDetailsAdapter.Listener listener,
      MediaViewerLauncher mediaViewerLauncher) {
    return new ProgramDetailsAdapter(listener, mediaViewerLauncher);
  }
}
