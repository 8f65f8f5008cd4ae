/*
 * Supplies the BackOfficeRepository binding by passing a BackOfficeRepositoryImpl from its
 * provider through RepositoriesModule.Companion.provideBackOfficeRepository and null-checking the
 * result. Callers depend on the interface type while the implementation instance comes from the
 * provider. No module instance is held, since the companion method is reached statically.
 */
package com.m360.android.di;

import com.m360.android.core.backoffice.core.boundary.BackOfficeRepository;
import com.m360.android.core.backoffice.data.BackOfficeRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_Companion_ProvideBackOfficeRepositoryFactory implements Factory<BackOfficeRepository> {
  private final Provider<BackOfficeRepositoryImpl> opBackOfficeRepositoryProvider;

  public RepositoriesModule_Companion_ProvideBackOfficeRepositoryFactory(
      Provider<BackOfficeRepositoryImpl> opBackOfficeRepositoryProvider) {
    this.opBackOfficeRepositoryProvider = opBackOfficeRepositoryProvider;
  }

  @Override
  public BackOfficeRepository get() {
    // The implementation is fetched at every get(), so its own scope decides whether the same
    // instance comes back each time.
    return provideBackOfficeRepository(opBackOfficeRepositoryProvider.get());
  }

  public static RepositoriesModule_Companion_ProvideBackOfficeRepositoryFactory create(
      Provider<BackOfficeRepositoryImpl> opBackOfficeRepositoryProvider) {
    return new RepositoriesModule_Companion_ProvideBackOfficeRepositoryFactory(opBackOfficeRepositoryProvider);
  }

  public static BackOfficeRepository provideBackOfficeRepository(BackOfficeRepositoryImpl opBackOfficeRepository) {
    return Preconditions.checkNotNull(RepositoriesModule.Companion.provideBackOfficeRepository( opBackOfficeRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
