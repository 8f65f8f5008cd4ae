/*
 * Builds a KoinInitializer by calling its constructor with four dependencies: an application
 * Context, the ApiConfig, the AccountRepository and a RichTextViewOnClickListener. No module is
 * involved, so the factory only stores the four providers. In get it resolves each one and passes
 * the results straight to newInstance, so a new KoinInitializer is constructed on every call.
 */
package com.m360.android.di;

import android.content.Context;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.network.api.ApiConfig;
import com.m360.android.richtext.RichTextViewOnClickListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KoinInitializer_Factory implements Factory<KoinInitializer> {
  private final Provider<Context> appContextProvider;

  private final Provider<ApiConfig> apiConfigProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<RichTextViewOnClickListener> richTextViewOnClickListenerProvider;

  public KoinInitializer_Factory(Provider<Context> appContextProvider,
      Provider<ApiConfig> apiConfigProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<RichTextViewOnClickListener> richTextViewOnClickListenerProvider) {
    this.appContextProvider = appContextProvider;
    this.apiConfigProvider = apiConfigProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.richTextViewOnClickListenerProvider = richTextViewOnClickListenerProvider;
  }

  @Override
  public KoinInitializer get() {
    // Providers are resolved left to right in constructor order and passed in the same positions.
    // Reordering the constructor parameters therefore requires matching changes here and in
    // newInstance.
    return newInstance(appContextProvider.get(), apiConfigProvider.get(), accountRepositoryProvider.get(), richTextViewOnClickListenerProvider.get());
  }

  public static KoinInitializer_Factory create(Provider<Context> appContextProvider,
      Provider<ApiConfig> apiConfigProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<RichTextViewOnClickListener> richTextViewOnClickListenerProvider) {
    return new KoinInitializer_Factory(appContextProvider, apiConfigProvider, accountRepositoryProvider, richTextViewOnClickListenerProvider);
  }

  public static KoinInitializer newInstance(Context appContext, ApiConfig apiConfig,
      AccountRepository accountRepository,
      RichTextViewOnClickListener richTextViewOnClickListener) {
    // A constructor cannot yield null, so unlike the module-backed factories this result needs no
    // null check.
    return new KoinInitializer(appContext, apiConfig, accountRepository, richTextViewOnClickListener);
  }
}
