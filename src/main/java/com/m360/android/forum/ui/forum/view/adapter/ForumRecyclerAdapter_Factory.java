package com.m360.android.forum.ui.forum.view.adapter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a ForumRecyclerAdapter from an item listener.
 */
public final class ForumRecyclerAdapter_Factory implements Factory<ForumRecyclerAdapter> {
  private final Provider<ForumRecyclerAdapter.Listener> listenerProvider;

  /**
   * The listener arrives through its own provider, so the adapter depends only on the Listener
   * interface, not on any particular implementation.
   */
  public ForumRecyclerAdapter_Factory(Provider<ForumRecyclerAdapter.Listener> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  @Override
  public ForumRecyclerAdapter get() {
    // Every call resolves the provider and creates a new adapter; the adapter is shared only
    // if the component scopes it.
    return newInstance(listenerProvider.get());
  }

  /**
   * Static wiring entry for the component, taking providers in constructor order.
   */
  public static ForumRecyclerAdapter_Factory create(
      Provider<ForumRecyclerAdapter.Listener> listenerProvider) {
    return new ForumRecyclerAdapter_Factory(listenerProvider);
  }

  /**
   * Creates the adapter from resolved values without Dagger, in the same argument order as the
   * adapter constructor.
   */
  public static ForumRecyclerAdapter newInstance(ForumRecyclerAdapter.Listener listener) {
    return new ForumRecyclerAdapter(listener);
  }
}
