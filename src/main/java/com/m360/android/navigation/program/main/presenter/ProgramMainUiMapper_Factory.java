/*
 * Supplies ProgramMainUiMapper objects built from seven providers: resources, program and user
 * image factories, media thumbnails, a training mapper helper, a rich text parser and URL
 * configuration. get() reads each provider once and passes the values to newInstance, which calls
 * the mapper constructor in the same order. Because Dagger's Factory is itself a Provider, an
 * instance of this class can serve as the uiMapper provider that ProgramMainPresenter_Factory
 * takes.
 */
package com.m360.android.navigation.program.main.presenter;

import com.m360.android.core.resources.data.ResourcesRepository;
import com.m360.android.core.training.ui.mapper.TrainingUiModelMapperHelper;
import com.m360.mobile.media.ui.image.MediaThumbnailFactory;
import com.m360.mobile.program.ui.image.ProgramImageFactory;
import com.m360.android.richtext.RichTextParser;
import com.m360.mobile.user.ui.image.UserImageFactory;
import com.m360.mobile.util.network.UrlConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramMainUiMapper_Factory implements Factory<ProgramMainUiMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<ProgramImageFactory> programImageFactoryProvider;

  private final Provider<UserImageFactory> userImageFactoryProvider;

  private final Provider<MediaThumbnailFactory> mediaThumbnailFactoryProvider;

  private final Provider<TrainingUiModelMapperHelper> trainingUiModelMapperProvider;

  private final Provider<RichTextParser> richTextParserProvider;

  /**
   * Unlike the other fields, this one lacks the Provider suffix, yet it is still a
   * Provider<UrlConfigProvider>; get() calls urlConfigProvider.get() to obtain the actual
   * UrlConfigProvider value.
   */
  private final Provider<UrlConfigProvider> urlConfigProvider;

  public ProgramMainUiMapper_Factory(Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<ProgramImageFactory> programImageFactoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<MediaThumbnailFactory> mediaThumbnailFactoryProvider,
      Provider<TrainingUiModelMapperHelper> trainingUiModelMapperProvider,
      Provider<RichTextParser> richTextParserProvider,
      Provider<UrlConfigProvider> urlConfigProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.programImageFactoryProvider = programImageFactoryProvider;
    this.userImageFactoryProvider = userImageFactoryProvider;
    this.mediaThumbnailFactoryProvider = mediaThumbnailFactoryProvider;
    this.trainingUiModelMapperProvider = trainingUiModelMapperProvider;
    this.richTextParserProvider = richTextParserProvider;
    this.urlConfigProvider = urlConfigProvider;
  }

  /**
   * Builds a new mapper on each call unless the underlying providers are scoped; the factory holds
   * no state between calls.
   */
  @Override
  public ProgramMainUiMapper get() {
    // The order of values must match newInstance's parameters; every type is distinct, so
    // reordering one list without the other fails at compile time.
    return newInstance(resourcesRepositoryProvider.get(), programImageFactoryProvider.get(), userImageFactoryProvider.get(), mediaThumbnailFactoryProvider.get(), trainingUiModelMapperProvider.get(), richTextParserProvider.get(), urlConfigProvider.get());
  }

  public static ProgramMainUiMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<ProgramImageFactory> programImageFactoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<MediaThumbnailFactory> mediaThumbnailFactoryProvider,
      Provider<TrainingUiModelMapperHelper> trainingUiModelMapperProvider,
      Provider<RichTextParser> richTextParserProvider,
      Provider<UrlConfigProvider> urlConfigProvider) {
    return new ProgramMainUiMapper_Factory(resourcesRepositoryProvider, programImageFactoryProvider, userImageFactoryProvider, mediaThumbnailFactoryProvider, trainingUiModelMapperProvider, richTextParserProvider, urlConfigProvider);
  }

  /**
   * Can be called with ready values instead of providers; arguments go straight to the constructor
   * without null checks.
   */
  public static ProgramMainUiMapper newInstance(ResourcesRepository resourcesRepository,
      ProgramImageFactory programImageFactory, UserImageFactory userImageFactory,
      MediaThumbnailFactory mediaThumbnailFactory,
      TrainingUiModelMapperHelper trainingUiModelMapper, RichTextParser richTextParser,
      UrlConfigProvider urlConfigProvider) {
    return new ProgramMainUiMapper(resourcesRepository, programImageFactory, userImageFactory, mediaThumbnailFactory, trainingUiModelMapper, richTextParser, urlConfigProvider);
  }
}
