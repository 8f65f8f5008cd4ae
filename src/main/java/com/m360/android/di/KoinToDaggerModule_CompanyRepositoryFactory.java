/*
 * Provides CompanyRepository by delegating each request to KoinToDaggerModule.INSTANCE and
 * rejecting null. Nothing is stored between calls.
 */
package com.m360.android.di;

import com.m360.mobile.company.core.boundary.CompanyRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KoinToDaggerModule_CompanyRepositoryFactory implements Factory<CompanyRepository> {
  @Override
  public CompanyRepository get() {
    return companyRepository();
  }

  /**
   * Returns one shared instance, lazily initialized through InstanceHolder.
   */
  public static KoinToDaggerModule_CompanyRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CompanyRepository companyRepository() {
    // A null from the module triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.companyRepository());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_CompanyRepositoryFactory INSTANCE = new KoinToDaggerModule_CompanyRepositoryFactory();
  }
}
