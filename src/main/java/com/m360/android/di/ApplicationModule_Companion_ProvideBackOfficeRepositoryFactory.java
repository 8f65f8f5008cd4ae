/*
 * Exposes BackOfficeRepositoryImpl as the BackOfficeRepository interface by delegating to
 * provideBackOfficeRepository on ApplicationModule's Companion object. get() resolves the
 * implementation provider and passes it to that method. The method's result is checked for null
 * before anything is injected.
 */
package com.m360.android.di;

import com.m360.android.core.backoffice.core.boundary.BackOfficeRepository;
import com.m360.android.core.backoffice.data.BackOfficeRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_Companion_ProvideBackOfficeRepositoryFactory implements Factory<BackOfficeRepository> {
  private final Provider<BackOfficeRepositoryImpl> opBackOfficeRepositoryProvider;

  public ApplicationModule_Companion_ProvideBackOfficeRepositoryFactory(
      Provider<BackOfficeRepositoryImpl> opBackOfficeRepositoryProvider) {
    this.opBackOfficeRepositoryProvider = opBackOfficeRepositoryProvider;
  }

  @Override
  public BackOfficeRepository get() {
    // The implementation is resolved on every call; whether that gives one shared instance depends
    // on the provider's scope.
    return provideBackOfficeRepository(opBackOfficeRepositoryProvider.get());
  }

  public static ApplicationModule_Companion_ProvideBackOfficeRepositoryFactory create(
      Provider<BackOfficeRepositoryImpl> opBackOfficeRepositoryProvider) {
    // Each call returns a new factory around the given provider; the factory holds no other state.
    return new ApplicationModule_Companion_ProvideBackOfficeRepositoryFactory(opBackOfficeRepositoryProvider);
  }

  public static BackOfficeRepository provideBackOfficeRepository(
      BackOfficeRepositoryImpl opBackOfficeRepository) {
    // If the Companion method returns null, checkNotNull throws a NullPointerException with this
    // message. A null repository therefore never reaches an injection site.
    return Preconditions.checkNotNull(ApplicationModule.Companion.provideBackOfficeRepository(opBackOfficeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
