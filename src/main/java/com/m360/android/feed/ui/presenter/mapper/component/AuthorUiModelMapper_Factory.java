/*
 * Builds AuthorUiModelMapper objects for Dagger from two providers, one for UserImageFactory and
 * one for TimeToTextMapper. The object graph calls create once with the providers, then calls get
 * each time a mapper is needed. get reads both providers and hands the values to newInstance,
 * which can also be called directly when both dependencies are already at hand.
 */
package com.m360.android.feed.ui.presenter.mapper.component;

import com.m360.android.core.user.ui.image.UserImageFactory;
import com.m360.android.core.utils.time.TimeToTextMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorUiModelMapper_Factory implements Factory<AuthorUiModelMapper> {
  private final Provider<UserImageFactory> userImageFactoryProvider;

  private final Provider<TimeToTextMapper> timeToTextMapperProvider;

  public AuthorUiModelMapper_Factory(Provider<UserImageFactory> userImageFactoryProvider,
      Provider<TimeToTextMapper> timeToTextMapperProvider) {
    this.userImageFactoryProvider = userImageFactoryProvider;
    this.timeToTextMapperProvider = timeToTextMapperProvider;
  }

  @Override
  public AuthorUiModelMapper get() {
    // Each call builds a new mapper, reading the two providers in the order the constructor takes
    // them.
    return newInstance(userImageFactoryProvider.get(), timeToTextMapperProvider.get());
  }

  public static AuthorUiModelMapper_Factory create(
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<TimeToTextMapper> timeToTextMapperProvider) {
    return new AuthorUiModelMapper_Factory(userImageFactoryProvider, timeToTextMapperProvider);
  }

  public static AuthorUiModelMapper newInstance(UserImageFactory userImageFactory,
      TimeToTextMapper timeToTextMapper) {
    return new AuthorUiModelMapper(userImageFactory, timeToTextMapper);
  }
}
