/*
 * Dagger factory that supplies a CoroutineScope for the create-post presenter by passing the
 * provided CreatePostActivity to CreatePostModule.Companion.providePresenterScope. The provider is
 * read only when get runs. The static method wraps the result in a null check that throws
 * NullPointerException with a fixed message.
 */
package com.m360.android.forum.ui.createpost.di;

import com.m360.android.forum.ui.createpost.view.CreatePostActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreatePostModule_Companion_ProvidePresenterScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CreatePostActivity> lifecycleProvider;

  public CreatePostModule_Companion_ProvidePresenterScopeFactory(
      Provider<CreatePostActivity> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    // Each call resolves the activity again and asks the companion for a scope.
    return providePresenterScope(lifecycleProvider.get());
  }

  public static CreatePostModule_Companion_ProvidePresenterScopeFactory create(
      Provider<CreatePostActivity> lifecycleProvider) {
    return new CreatePostModule_Companion_ProvidePresenterScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope providePresenterScope(CreatePostActivity lifecycle) {
    return Preconditions.checkNotNull(CreatePostModule.Companion.providePresenterScope(lifecycle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
