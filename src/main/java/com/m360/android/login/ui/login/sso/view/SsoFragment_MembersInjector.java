/*
 * Fills the injectable fields of an SsoFragment that already exists, instead of constructing one.
 * injectMembers first sets the Android injector through the DaggerFragment base injector, then the
 * presenter, then the web view client. It draws one value from each provider per call. The static
 * inject methods write straight to the fragment's fields, so those fields must be visible from
 * this package.
 */
package com.m360.android.login.ui.login.sso.view;

import com.m360.android.login.ui.login.sso.SsoContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SsoFragment_MembersInjector implements MembersInjector<SsoFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SsoContract.Presenter> presenterProvider;

  private final Provider<SsoWebViewClient> ssoWebViewClientProvider;

  public SsoFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SsoContract.Presenter> presenterProvider,
      Provider<SsoWebViewClient> ssoWebViewClientProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.ssoWebViewClientProvider = ssoWebViewClientProvider;
  }

  public static MembersInjector<SsoFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SsoContract.Presenter> presenterProvider,
      Provider<SsoWebViewClient> ssoWebViewClientProvider) {
    return new SsoFragment_MembersInjector(androidInjectorProvider, presenterProvider, ssoWebViewClientProvider);
  }

  @Override
  public void injectMembers(SsoFragment instance) {
    // The field inherited from DaggerFragment is filled before this class's own fields.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectSsoWebViewClient(instance, ssoWebViewClientProvider.get());
  }

  public static void injectPresenter(SsoFragment instance,
      SsoContract.Presenter presenter) {
    // This overwrites any earlier value, so a second injectMembers call replaces the presenter
    // with whatever the provider returns next.
    instance.presenter = presenter;
  }

  public static void injectSsoWebViewClient(SsoFragment instance,
      SsoWebViewClient ssoWebViewClient) {
    instance.ssoWebViewClient = ssoWebViewClient;
  }
}
