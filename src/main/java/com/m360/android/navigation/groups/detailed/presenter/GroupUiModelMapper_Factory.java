/*
 * Creates GroupUiModelMapper objects for Dagger from three providers: a mapper helper, a URL
 * configuration and a rich text parser. get() reads each provider once, in that order, and passes
 * the values to newInstance, which calls the mapper constructor. Every get() builds a new mapper.
 */
package com.m360.android.navigation.groups.detailed.presenter;

import com.m360.android.core.group.ui.mapper.GroupUiModelMapperHelper;
import com.m360.android.richtext.RichTextParser;
import com.m360.mobile.util.network.UrlConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupUiModelMapper_Factory implements Factory<GroupUiModelMapper> {
  private final Provider<GroupUiModelMapperHelper> helperProvider;

  private final Provider<UrlConfigProvider> urlConfigProvider;

  private final Provider<RichTextParser> richTextParserProvider;

  public GroupUiModelMapper_Factory(Provider<GroupUiModelMapperHelper> helperProvider,
      Provider<UrlConfigProvider> urlConfigProvider,
      Provider<RichTextParser> richTextParserProvider) {
    this.helperProvider = helperProvider;
    this.urlConfigProvider = urlConfigProvider;
    this.richTextParserProvider = richTextParserProvider;
  }

  @Override
  public GroupUiModelMapper get() {
    // Each call produces a separate mapper, though the helper, URL configuration and parser inside
    // it may be shared, depending on their providers.
    return newInstance(helperProvider.get(), urlConfigProvider.get(), richTextParserProvider.get());
  }

  public static GroupUiModelMapper_Factory create(
      Provider<GroupUiModelMapperHelper> helperProvider,
      Provider<UrlConfigProvider> urlConfigProvider,
      Provider<RichTextParser> richTextParserProvider) {
    return new GroupUiModelMapper_Factory(helperProvider, urlConfigProvider, richTextParserProvider);
  }

  /**
   * Usable without Dagger when the three collaborators already exist; the parameter order must
   * match the GroupUiModelMapper constructor.
   */
  public static GroupUiModelMapper newInstance(GroupUiModelMapperHelper helper,
      UrlConfigProvider urlConfig, RichTextParser richTextParser) {
    return new GroupUiModelMapper(helper, urlConfig, richTextParser);
  }
}
