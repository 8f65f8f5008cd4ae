/*
 * get() asks its provider for the LifecycleOwner and hands it to the module's provideUiScope
 * through the static helper. The helper rejects a null result with
 * Preconditions.checkNotNullFromProvides, which throws NullPointerException. create only calls the
 * constructor, and the static provideUiScope serves callers that already hold an owner.
 */
package com.m360.android.util.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Exposes the lifecycle-bound CoroutineScope of the injected LifecycleOwner by delegating to the
 * module's provides method.
 */
public final class LifecycleBoundScopeModule_ProvideUiScopeFactory implements Factory<CoroutineScope> {
  private final LifecycleBoundScopeModule module;

  private final Provider<LifecycleOwner> lifecycleOwnerProvider;

  public LifecycleBoundScopeModule_ProvideUiScopeFactory(LifecycleBoundScopeModule module,
      Provider<LifecycleOwner> lifecycleOwnerProvider) {
    this.module = module;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  @Override
  public CoroutineScope get() {
    // Nothing is cached here: every get() asks the provider again and calls the module again.
    return provideUiScope(module, lifecycleOwnerProvider.get());
  }

  public static LifecycleBoundScopeModule_ProvideUiScopeFactory create(
      LifecycleBoundScopeModule module, Provider<LifecycleOwner> lifecycleOwnerProvider) {
    return new LifecycleBoundScopeModule_ProvideUiScopeFactory(module, lifecycleOwnerProvider);
  }

  public static CoroutineScope provideUiScope(LifecycleBoundScopeModule instance,
      LifecycleOwner lifecycleOwner) {
    return Preconditions.checkNotNullFromProvides(instance.provideUiScope(lifecycleOwner));
  }
}
