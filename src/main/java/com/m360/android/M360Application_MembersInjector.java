/*
 * Fills the androidInjectorField of an M360Application with a DispatchingAndroidInjector taken
 * from a provider. injectMembers pulls one value from the provider at call time and hands it to
 * the static injectAndroidInjectorField, which writes the field directly. The static form can also
 * be called on its own when an injector is already in hand.
 */
package com.m360.android;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class M360Application_MembersInjector implements MembersInjector<M360Application> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorFieldProvider;

  public M360Application_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorFieldProvider) {
    this.androidInjectorFieldProvider = androidInjectorFieldProvider;
  }

  public static MembersInjector<M360Application> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorFieldProvider) {
    return new M360Application_MembersInjector(androidInjectorFieldProvider);
  }

  @Override
  public void injectMembers(M360Application instance) {
    // The provider is asked again on every injectMembers call, so whether one injector is shared
    // between calls depends on how that provider was built.
    injectAndroidInjectorField(instance, androidInjectorFieldProvider.get());
  }

  @InjectedFieldSignature("com.m360.android.M360Application.androidInjectorField")
  public static void injectAndroidInjectorField(M360Application instance,
      DispatchingAndroidInjector<Object> androidInjectorField) {
    instance.androidInjectorField = androidInjectorField;
  }
}
