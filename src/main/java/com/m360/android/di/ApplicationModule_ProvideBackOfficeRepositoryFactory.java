/*
 * Maps BackOfficeRepositoryImpl to BackOfficeRepository through provideBackOfficeRepository, which
 * is called directly on ApplicationModule rather than on its Companion. get() resolves the
 * implementation provider and returns the module method's result after a null check.
 */
package com.m360.android.di;

import com.m360.android.core.backoffice.core.boundary.BackOfficeRepository;
import com.m360.android.core.backoffice.data.BackOfficeRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideBackOfficeRepositoryFactory implements Factory<BackOfficeRepository> {
  private final Provider<BackOfficeRepositoryImpl> opBackOfficeRepositoryProvider;

  public ApplicationModule_ProvideBackOfficeRepositoryFactory(
      Provider<BackOfficeRepositoryImpl> opBackOfficeRepositoryProvider) {
    this.opBackOfficeRepositoryProvider = opBackOfficeRepositoryProvider;
  }

  @Override
  public BackOfficeRepository get() {
    // Each call resolves the implementation again; reuse depends on the provider's scope.
    return provideBackOfficeRepository(opBackOfficeRepositoryProvider.get());
  }

  public static ApplicationModule_ProvideBackOfficeRepositoryFactory create(
      Provider<BackOfficeRepositoryImpl> opBackOfficeRepositoryProvider) {
    // Wraps the provider in a new factory without resolving it, so nothing is built until get()
    // runs.
    return new ApplicationModule_ProvideBackOfficeRepositoryFactory(opBackOfficeRepositoryProvider);
  }

  public static BackOfficeRepository provideBackOfficeRepository(
      BackOfficeRepositoryImpl opBackOfficeRepository) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so a null repository is never injected.
    return Preconditions.checkNotNull(ApplicationModule.provideBackOfficeRepository(opBackOfficeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
