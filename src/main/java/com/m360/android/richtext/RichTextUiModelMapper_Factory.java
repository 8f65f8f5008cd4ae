/*
 * Dagger factory that makes a RichTextUiModelMapper from the Api and a RichTextParser, resolving
 * both providers on each get() and passing them to newInstance. The parser comes through its own
 * provider, so it is obtained when get() runs rather than at create().
 */
package com.m360.android.richtext;

import com.m360.android.core.network.api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RichTextUiModelMapper_Factory implements Factory<RichTextUiModelMapper> {
  private final Provider<Api> apiProvider;

  private final Provider<RichTextParser> richTextParserProvider;

  public RichTextUiModelMapper_Factory(Provider<Api> apiProvider,
      Provider<RichTextParser> richTextParserProvider) {
    this.apiProvider = apiProvider;
    this.richTextParserProvider = richTextParserProvider;
  }

  @Override
  public RichTextUiModelMapper get() {
    return newInstance(apiProvider.get(), richTextParserProvider.get());
  }

  public static RichTextUiModelMapper_Factory create(Provider<Api> apiProvider,
      Provider<RichTextParser> richTextParserProvider) {
    return new RichTextUiModelMapper_Factory(apiProvider, richTextParserProvider);
  }

  /**
   * newInstance skips the providers, for callers that already hold both values.
   */
  public static RichTextUiModelMapper newInstance(Api api, RichTextParser richTextParser) {
    return new RichTextUiModelMapper(api, richTextParser);
  }
}
