/*
 * Builds DescriptionAndMediaUiModelMapper objects from an Api and a RichTextParser, both reached
 * through Providers that get() resolves on each call before delegating to newInstance(). The
 * resulting mapper is itself a dependency of both area mapper factories.
 */
package com.m360.android.player.courseelements.ui.decription.presenter;

import com.m360.android.core.network.api.Api;
import com.m360.android.richtext.RichTextParser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DescriptionAndMediaUiModelMapper_Factory implements Factory<DescriptionAndMediaUiModelMapper> {
  /**
   * The Api and RichTextParser providers are stored unresolved; lookup happens only inside get().
   */
  private final Provider<Api> apiProvider;

  private final Provider<RichTextParser> richTextParserProvider;

  public DescriptionAndMediaUiModelMapper_Factory(Provider<Api> apiProvider,
      Provider<RichTextParser> richTextParserProvider) {
    this.apiProvider = apiProvider;
    this.richTextParserProvider = richTextParserProvider;
  }

  @Override
  public DescriptionAndMediaUiModelMapper get() {
    return newInstance(apiProvider.get(), richTextParserProvider.get());
  }

  public static DescriptionAndMediaUiModelMapper_Factory create(Provider<Api> apiProvider,
      Provider<RichTextParser> richTextParserProvider) {
    return new DescriptionAndMediaUiModelMapper_Factory(apiProvider, richTextParserProvider);
  }

  /**
   * Direct construction without providers.
   */
  public static DescriptionAndMediaUiModelMapper newInstance(Api api,
      RichTextParser richTextParser) {
    return new DescriptionAndMediaUiModelMapper(api, richTextParser);
  }
}
