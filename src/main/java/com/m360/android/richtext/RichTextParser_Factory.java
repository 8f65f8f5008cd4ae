/*
 * Dagger factory for RichTextParser: get() resolves the media path provider and the network
 * checker, in that order, and passes them to newInstance, which calls the RichTextParser
 * constructor. create() only stores the providers, so nothing is resolved until get() runs.
 */
package com.m360.android.richtext;

import com.m360.android.core.network.interceptor.NetworkChecker;
import com.m360.android.core.utils.file.MediaPathProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RichTextParser_Factory implements Factory<RichTextParser> {
  private final Provider<MediaPathProvider> pathProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public RichTextParser_Factory(Provider<MediaPathProvider> pathProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    this.pathProvider = pathProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public RichTextParser get() {
    // This factory caches nothing, so every call builds a new parser.
    return newInstance(pathProvider.get(), networkCheckerProvider.get());
  }

  public static RichTextParser_Factory create(Provider<MediaPathProvider> pathProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new RichTextParser_Factory(pathProvider, networkCheckerProvider);
  }

  public static RichTextParser newInstance(MediaPathProvider pathProvider,
      NetworkChecker networkChecker) {
    return new RichTextParser(pathProvider, networkChecker);
  }
}
