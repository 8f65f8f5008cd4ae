/*
 * Dagger factory that yields a CoroutineScope built from a CreatePostActivity through
 * CreatePostModule.providePresenterScope, called on the module class itself. get resolves the
 * stored activity provider and hands the activity to the static providePresenterScope, which
 * throws NullPointerException instead of returning a null scope.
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
public final class CreatePostModule_ProvidePresenterScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CreatePostActivity> lifecycleProvider;

  public CreatePostModule_ProvidePresenterScopeFactory(
      Provider<CreatePostActivity> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    return providePresenterScope(lifecycleProvider.get());
  }

  public static CreatePostModule_ProvidePresenterScopeFactory create(
      Provider<CreatePostActivity> lifecycleProvider) {
    // create only wraps the given provider; no activity is requested until get runs.
    return new CreatePostModule_ProvidePresenterScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope providePresenterScope(CreatePostActivity lifecycle) {
    return Preconditions.checkNotNull(CreatePostModule.providePresenterScope(lifecycle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
