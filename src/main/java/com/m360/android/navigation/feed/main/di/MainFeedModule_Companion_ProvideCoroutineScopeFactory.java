/*
 * Adapts the CoroutineScope binding declared on MainFeedModule's companion object to Dagger's
 * Factory interface. get() resolves the MainFeedFragment from its provider and passes it to the
 * companion's provideCoroutineScope. The result is returned unchanged when it is non-null.
 */
package com.m360.android.navigation.feed.main.di;

import com.m360.android.navigation.feed.main.view.MainFeedFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MainFeedModule_Companion_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<MainFeedFragment> fragmentProvider;

  public MainFeedModule_Companion_ProvideCoroutineScopeFactory(
      Provider<MainFeedFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(fragmentProvider.get());
  }

  public static MainFeedModule_Companion_ProvideCoroutineScopeFactory create(
      Provider<MainFeedFragment> fragmentProvider) {
    return new MainFeedModule_Companion_ProvideCoroutineScopeFactory(fragmentProvider);
  }

  public static CoroutineScope provideCoroutineScope(MainFeedFragment fragment) {
    // Because the binding is not marked @Nullable, a null scope from the module method is rejected
    // here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(MainFeedModule.Companion.provideCoroutineScope(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
