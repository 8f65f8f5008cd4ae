/*
 * Fills the three injected fields of an M360Application: the dispatching Android injector, the Api
 * and the KoinInitializer. injectMembers takes one value from each provider and writes it through
 * the static inject methods. Those methods can also be called alone to set a single field. This
 * must run before M360Application code reads these fields, since they stay unset until then.
 */
package com.m360.android.ancestors;

import com.m360.android.core.network.api.Api;
import com.m360.android.di.KoinInitializer;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class M360Application_MembersInjector implements MembersInjector<M360Application> {
  /**
   * Stored as providers rather than values, so the objects are requested when injectMembers runs,
   * not when this injector is built.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorFieldProvider;

  private final Provider<Api> apiProvider;

  private final Provider<KoinInitializer> koinInitializerProvider;

  public M360Application_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorFieldProvider,
      Provider<Api> apiProvider, Provider<KoinInitializer> koinInitializerProvider) {
    this.androidInjectorFieldProvider = androidInjectorFieldProvider;
    this.apiProvider = apiProvider;
    this.koinInitializerProvider = koinInitializerProvider;
  }

  public static MembersInjector<M360Application> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorFieldProvider,
      Provider<Api> apiProvider, Provider<KoinInitializer> koinInitializerProvider) {
    return new M360Application_MembersInjector(androidInjectorFieldProvider, apiProvider, koinInitializerProvider);
  }

  @Override
  public void injectMembers(M360Application instance) {
    // Fields are set in this order: injector, Api, KoinInitializer. Each get runs just before its
    // field is written, so a provider that throws leaves the later fields unset.
    injectAndroidInjectorField(instance, androidInjectorFieldProvider.get());
    injectApi(instance, apiProvider.get());
    injectKoinInitializer(instance, koinInitializerProvider.get());
  }

  public static void injectAndroidInjectorField(M360Application instance,
      DispatchingAndroidInjector<Object> androidInjectorField) {
    // A plain field write, which needs the field to be visible from this package.
    instance.androidInjectorField = androidInjectorField;
  }

  public static void injectApi(M360Application instance, Api api) {
    instance.api = api;
  }

  public static void injectKoinInitializer(M360Application instance,
      KoinInitializer koinInitializer) {
    instance.koinInitializer = koinInitializer;
  }
}
